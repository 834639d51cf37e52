package params

/**
 * The parameters every Kotlin request carries (a new map each time; callers add their own).
 */
object CommonParams {

    val map: HashMap<String, String>
        @JvmName("commonMap") get() = getMap()

    fun getMap(): HashMap<String, String> = hashMapOf("platform" to "android")
}
