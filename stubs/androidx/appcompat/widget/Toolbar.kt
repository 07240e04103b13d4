// Stand-in for androidx.appcompat's Toolbar, over android.widget.Toolbar.
package androidx.appcompat.widget

/**
 * Extends the platform Toolbar, while the real androidx Toolbar extends ViewGroup directly.
 */
open class Toolbar(context: android.content.Context) : android.widget.Toolbar(context)
