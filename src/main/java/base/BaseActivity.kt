/*
 * Base activity that is both an AdScreen and a HostScreen, so the same instance can go to ad calls
 * and consent calls.
 */
package base

import android.app.Activity
import screens.AdScreen
import screens.HostScreen

open class BaseActivity : Activity(), AdScreen, HostScreen
