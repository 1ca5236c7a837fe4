package app.functional

// Keeps the recreated exception only when it carries the original message; otherwise yields null.
class ExceptionMessageFilter(@JvmField val delegate: Function1<Any?, Any?>) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val t = p1 as Throwable
        return try {
            (delegate(t) as Throwable).takeIf { it.message == t.message || it.message == t.toString() }
        } catch (_: Throwable) {
            null
        }
    }
}
