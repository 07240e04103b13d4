// Stand-in for the ads SDK's request configuration.
package adconfig

class AdRequestConfig(val childDirected: Int, val underAge: Int, val maxRating: String?, val testDeviceIds: List<String>)
