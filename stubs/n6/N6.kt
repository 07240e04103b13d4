// Stand-in for Play services' lookup of the package holding the app's resources.
package n6

object h3_2 { @JvmStatic fun a(context: android.content.Context): String = context.packageName }
