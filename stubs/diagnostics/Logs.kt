// Stand-in for the storage library's diagnostics holder.
package diagnostics

import logger.Logger

object Logs {
    @JvmField val LOGGER = Logger()
}
