/*
 * Builds label strings by joining a path resolved from a shared, mutable base path with text from
 * StringDecoder.decode and, in some methods, a number or caller text. Every method except
 * formatInt first passes basePath through VoicePlanModel.resolvePath, so the prefix follows
 * whatever basePath holds at call time. Three nested objects group fixed getters, each returning
 * that resolved prefix followed by one decoded piece. Nothing is cached, so every call decodes and
 * resolves again.
 */
package unnamed

import com.lanbefen.weather.viewmodel.VoicePlanModel

/**
 * Singleton, so basePath is one value shared by every caller and by the nested objects, which read
 * it as LabelFormatter.basePath.
 */
object LabelFormatter {

    /**
     * Set from StringDecoder.decode when the object is first initialised; reassigning it changes
     * the prefix of every later result here and in the nested objects, except formatInt, which
     * never reads it.
     */
    var basePath: String = StringDecoder.decode("")

    /**
     * Zero and positive values give plain digits, e.g. 42 gives "42"; for a negative value the
     * decoded text goes before the number, whose own string form keeps its minus sign, so -7 gives
     * that text followed by "-7".
     */
    fun formatInt(number: Int): String {
        return if (number >= 0) {
            number.toString()
        } else StringDecoder.decode("") + number
    }

    /**
     * Concatenates the resolved prefix, a decoded piece, the index and a closing decoded piece;
     * the index is written with Int's own toString, so 3 appears as "3" and -2 as "-2".
     */
    fun formatIndexed(index: Int): String {
        return if (index >= 0) {
            VoicePlanModel.resolvePath(basePath) + StringDecoder.decode("") + index + StringDecoder.decode("")
        } else {
            VoicePlanModel.resolvePath(basePath) + StringDecoder.decode("") + index + StringDecoder.decode("")
        }
    }

    /**
     * Places the caller's text between two decoded pieces after the resolved prefix; the text is
     * inserted as given, so an empty text leaves just the prefix and the two pieces.
     */
    fun wrapText(text: String): String {
        return VoicePlanModel.resolvePath(basePath) + StringDecoder.decode("") + text + StringDecoder.decode("")
    }

    /**
     * Returns a new list on each call, so callers may change it freely; zero or positive counts
     * give one entry, e.g. 5 gives prefix, piece, "5", piece, while a negative count gives two
     * entries and only the second holds the magnitude, so -5 puts "5" there. For Int.MIN_VALUE,
     * abs returns the same negative value, so its minus sign stays in the second entry.
     */
    fun buildLines(count: Int): java.util.ArrayList<String> {
        if (count >= 0) {
            return arrayListOf(
                VoicePlanModel.resolvePath(basePath) + StringDecoder.decode("") + count + StringDecoder.decode("")
            )
        }
        // Negative values are split into a sign entry and an entry for the magnitude
        return arrayListOf(
            VoicePlanModel.resolvePath(basePath) + StringDecoder.decode(""),
            VoicePlanModel.resolvePath(basePath) + StringDecoder.decode("") + kotlin.math.abs(count) + StringDecoder.decode("")
        )
    }

    /**
     * Fourteen getters; each resolves basePath anew on every call and appends one decoded piece,
     * so results follow any basePath change made before the call.
     */
    object ValueStrings {

        fun getKey01(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getKey02(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getKey03(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getKey04(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getKey05(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getKey06(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getKey07(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getKey08(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getKey09(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getKey10(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getKey11(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getKey12(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getKey13(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getKey14(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }
    }

    /**
     * Five getters built the same way as those in ValueStrings, computed fresh on each call.
     */
    object ThemeStrings {

        fun getTheme01(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getTheme02(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getTheme03(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getTheme04(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getTheme05(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }
    }

    /**
     * Twenty-seven getters following the same pattern; they take no arguments, so between calls
     * their results can differ only through basePath or through what resolvePath and decode
     * return.
     */
    object UnitStrings {

        fun getUnit01(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getUnit02(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getUnit03(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getUnit04(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getUnit05(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getUnit06(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getUnit07(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getUnit08(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getUnit09(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getUnit10(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getUnit11(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getUnit12(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getUnit13(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getUnit14(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getUnit15(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getUnit16(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getUnit17(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getUnit18(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getUnit19(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getUnit20(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getUnit21(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getUnit22(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getUnit23(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getUnit24(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getUnit25(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getUnit26(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }

        fun getUnit27(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringDecoder.decode("")
        }
    }
}
