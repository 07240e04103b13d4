package screens

/** A screen that ads are shown in. */
interface AdScreen

/** A screen that the consent form is shown over. */
interface HostScreen
