package widgets

/**
 * A target that handles a button click itself (OnboardingButtonClickListener, kinds other than 0).
 */
fun interface ActionClickHandler {
    /**
     * As a fun interface, it can be passed a Kotlin lambda.
     */
    fun handleClick()
}
