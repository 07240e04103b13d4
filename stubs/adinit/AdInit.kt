// Stand-in for the ads SDK's initialisation listener and status.
package adinit

class InitStatus

fun interface InitListener { fun onInitialized(status: InitStatus) }
