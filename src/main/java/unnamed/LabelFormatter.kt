package unnamed

import com.lanbefen.weather.viewmodel.VoicePlanModel

object LabelFormatter {

    var basePath: String = StringCipher.decode("")

    fun formatInt(number: Int): String {
        return if (number >= 0) {
            number.toString()
        } else StringCipher.decode("") + number
    }

    fun formatIndexed(index: Int): String {
        return if (index >= 0) {
            VoicePlanModel.resolvePath(basePath) + StringCipher.decode("") + index + StringCipher.decode("")
        } else {
            VoicePlanModel.resolvePath(basePath) + StringCipher.decode("") + index + StringCipher.decode("")
        }
    }

    fun wrapText(text: String): String {
        return VoicePlanModel.resolvePath(basePath) + StringCipher.decode("") + text + StringCipher.decode("")
    }

    fun buildLines(count: Int): java.util.ArrayList<String> {
        if (count >= 0) {
            return arrayListOf(
                VoicePlanModel.resolvePath(basePath) + StringCipher.decode("") + count + StringCipher.decode("")
            )
        }
        // Negative values are split into a sign entry and an entry for the magnitude
        return arrayListOf(
            VoicePlanModel.resolvePath(basePath) + StringCipher.decode(""),
            VoicePlanModel.resolvePath(basePath) + StringCipher.decode("") + kotlin.math.abs(count) + StringCipher.decode("")
        )
    }

    object ValueStrings {

        fun getKey01(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getKey02(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getKey03(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getKey04(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getKey05(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getKey06(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getKey07(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getKey08(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getKey09(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getKey10(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getKey11(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getKey12(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getKey13(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getKey14(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }
    }

    object ThemeStrings {

        fun getTheme01(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getTheme02(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getTheme03(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getTheme04(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getTheme05(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }
    }

    object UnitStrings {

        fun getUnit01(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getUnit02(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getUnit03(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getUnit04(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getUnit05(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getUnit06(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getUnit07(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getUnit08(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getUnit09(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getUnit10(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getUnit11(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getUnit12(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getUnit13(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getUnit14(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getUnit15(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getUnit16(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getUnit17(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getUnit18(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getUnit19(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getUnit20(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getUnit21(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getUnit22(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getUnit23(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getUnit24(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getUnit25(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getUnit26(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }

        fun getUnit27(): String {
            return VoicePlanModel.resolvePath(LabelFormatter.basePath) + StringCipher.decode("")
        }
    }
}
