// Stand-in for Glide's ResourceEncoder, Options and EncodeStrategy under renamed names.
package m2

interface j_2 { fun e(o: Any?, file: java.io.File, settings: g_2): Boolean; fun g(settings: g_2): c_2 }
class g_2
/**
 * Only SOURCE exists here; Glide's EncodeStrategy also has TRANSFORMED and NONE.
 */
enum class c_2 { SOURCE }
