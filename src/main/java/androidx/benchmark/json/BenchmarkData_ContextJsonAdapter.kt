/*
 * Converts a benchmark context between its JSON object form and the Context type, using one Moshi
 * adapter per value type for the ten properties. Reading fills nullable locals by key and tracks
 * in a bit mask whether payload, the only property with a constructor default, was present. Nine
 * properties are required. When payload is read, Context is built directly. Otherwise a cached
 * reflective constructor is used so that Context supplies the payload default. Writing emits all
 * ten keys in a fixed order, so output from toJson can be read back by fromJson.
 */
package androidx.benchmark.json

import androidx.benchmark.json.BenchmarkData.Context
import androidx.benchmark.json.BenchmarkData.Context.Build
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BenchmarkData_ContextJsonAdapter(moshi: Moshi) : JsonAdapter<Context>() {
    /**
     * selectName returns a key's position in this list, or -1 for an unlisted key, so the order
     * here must match the numbered branches in fromJson; for example "cpuLocked" gives 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("build", "cpuCoreCount",
            "cpuLocked", "cpuMaxFreqHz", "memTotalBytes", "sustainedPerformanceModeEnabled",
            "artMainlineVersion", "osCodenameAbbreviated", "compilationMode", "payload")
    /**
     * Each adapter serves every property of its type: intAdapter is used only for cpuCoreCount,
     * but longAdapter also reads cpuMaxFreqHz, memTotalBytes and artMainlineVersion, so the
     * trailing name argument records just one of the properties it serves.
     */
    private val buildAdapter: JsonAdapter<Build> = moshi.adapter<Build>(Build::class.java,
            emptySet(), "build")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "cpuCoreCount")
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "cpuLocked")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "cpuMaxFreqHz")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "osCodenameAbbreviated")
    /**
     * The map adapter is requested through a parameterized Map<String, String> type, so both keys
     * and values go through Moshi's String handling.
     */
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
            moshi.adapter<Map<String, String>>(
            Types.newParameterizedType(MutableMap::class.java, String::class.java,
                    String::class.java), emptySet(), "payload")

    @Volatile
    private var constructorRef: Constructor<Context>? = null

    /**
     * The capacity of 43 is the exact length: 21 characters of prefix, 21 of type name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("BenchmarkData.Context").append(')') }

    /**
     * Each property starts as null so that absence can be told apart after the loop; a key that
     * appears twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): Context {
        var build: Build? = null
        var cpuCoreCount: Int? = null
        var cpuLocked: Boolean? = null
        var cpuMaxFreqHz: Long? = null
        var memTotalBytes: Long? = null
        var sustainedPerformanceModeEnabled: Boolean? = null
        var artMainlineVersion: Long? = null
        var osCodenameAbbreviated: String? = null
        var compilationMode: String? = null
        var payload: Map<String, String>? = null
        // Starts with every bit set. Bit 9 (0x200) stands for payload, the tenth constructor
        // parameter, and stays set while payload is unread, which tells the defaults constructor
        // to substitute its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unknown name and its whole value, nested objects included, are
                    // consumed so the reader stays aligned on the next key.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here at once with unexpectedNull, while a key
                    // that never appears is only reported after the loop as missingProperty.
                    build = buildAdapter.fromJson(reader) ?: throw Util.unexpectedNull("build",
                            "build", reader)
                }
                1 -> {
                    cpuCoreCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "cpuCoreCount", "cpuCoreCount", reader)
                }
                2 -> {
                    cpuLocked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "cpuLocked", "cpuLocked", reader)
                }
                3 -> {
                    cpuMaxFreqHz = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "cpuMaxFreqHz", "cpuMaxFreqHz", reader)
                }
                4 -> {
                    memTotalBytes = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "memTotalBytes", "memTotalBytes", reader)
                }
                5 -> {
                    sustainedPerformanceModeEnabled = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("sustainedPerformanceModeEnabled",
                            "sustainedPerformanceModeEnabled", reader)
                }
                6 -> {
                    artMainlineVersion = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "artMainlineVersion", "artMainlineVersion", reader)
                }
                7 -> {
                    osCodenameAbbreviated = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("osCodenameAbbreviated",
                            "osCodenameAbbreviated", reader)
                }
                8 -> {
                    compilationMode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "compilationMode", "compilationMode", reader)
                }
                9 -> {
                    // Unlike the other properties, payload has a default, so reading it is
                    // recorded in the mask as well.
                    payload = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "payload", "payload", reader)
                    // Payload was read, so clear its default-value mask bit
                    mask = mask and 0x200.inv()
                }
            }
        }
        reader.endObject()
        // Example: if payload was read, -1 with bit 9 cleared is 0xfffffdff, so this branch runs.
        // If payload was absent, the mask stays -1, and the reflective branch runs instead.
        if (mask == 0xfffffdff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return Context(
                    build = build ?: throw Util.missingProperty("build", "build", reader),
                    cpuCoreCount = cpuCoreCount ?: throw Util.missingProperty("cpuCoreCount",
                            "cpuCoreCount", reader),
                    cpuLocked = cpuLocked ?: throw Util.missingProperty("cpuLocked", "cpuLocked",
                            reader),
                    cpuMaxFreqHz = cpuMaxFreqHz ?: throw Util.missingProperty("cpuMaxFreqHz",
                            "cpuMaxFreqHz", reader),
                    memTotalBytes = memTotalBytes ?: throw Util.missingProperty("memTotalBytes",
                            "memTotalBytes", reader),
                    sustainedPerformanceModeEnabled = sustainedPerformanceModeEnabled
                            ?: throw Util.missingProperty("sustainedPerformanceModeEnabled",
                            "sustainedPerformanceModeEnabled", reader),
                    artMainlineVersion = artMainlineVersion ?: throw Util.missingProperty(
                            "artMainlineVersion", "artMainlineVersion", reader),
                    osCodenameAbbreviated = osCodenameAbbreviated ?: throw Util.missingProperty(
                            "osCodenameAbbreviated", "osCodenameAbbreviated", reader),
                    compilationMode = compilationMode ?: throw Util.missingProperty(
                            "compilationMode", "compilationMode", reader),
                    payload = payload as Map<String, String>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<Context>? = this.constructorRef
            // The parameter list must match Context's constructor exactly: the ten property types
            // in declaration order, then the Int mask and the marker class. Primitive classes are
            // needed for the Int, Boolean and Long slots.
            if (localConstructor == null) {
                localConstructor = Context::class.java.getDeclaredConstructor(Build::class.java,
                        Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                        String::class.java, String::class.java, MutableMap::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // The required properties are still checked first, so a missing one raises
            // missingProperty rather than a reflection error. payload is passed as null with its
            // mask bit set, and the final null fills the marker parameter.
            return localConstructor.newInstance(
                        build ?: throw Util.missingProperty("build", "build", reader),
                        cpuCoreCount ?: throw Util.missingProperty("cpuCoreCount", "cpuCoreCount",
                                reader),
                        cpuLocked ?: throw Util.missingProperty("cpuLocked", "cpuLocked", reader),
                        cpuMaxFreqHz ?: throw Util.missingProperty("cpuMaxFreqHz", "cpuMaxFreqHz",
                                reader), memTotalBytes ?: throw Util.missingProperty("memTotalBytes",
                            "memTotalBytes", reader),
                        sustainedPerformanceModeEnabled
                                ?: throw Util.missingProperty("sustainedPerformanceModeEnabled",
                                "sustainedPerformanceModeEnabled", reader),
                        artMainlineVersion ?: throw Util.missingProperty("artMainlineVersion",
                            "artMainlineVersion", reader),
                        osCodenameAbbreviated ?: throw Util.missingProperty(
                            "osCodenameAbbreviated", "osCodenameAbbreviated", reader),
                        compilationMode ?: throw Util.missingProperty("compilationMode",
                            "compilationMode", reader), payload,
                        // Default constructor markers
                        mask, null
            )
        }
    }

    /**
     * A null value is rejected rather than written as JSON null. Every property, payload included,
     * is written even when it holds its default.
     */
    override fun toJson(writer: JsonWriter, value_: Context?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("build")
        buildAdapter.toJson(writer, value_.build)
        writer.name("cpuCoreCount")
        intAdapter.toJson(writer, value_.cpuCoreCount)
        writer.name("cpuLocked")
        booleanAdapter.toJson(writer, value_.cpuLocked)
        writer.name("cpuMaxFreqHz")
        longAdapter.toJson(writer, value_.cpuMaxFreqHz)
        writer.name("memTotalBytes")
        longAdapter.toJson(writer, value_.memTotalBytes)
        writer.name("sustainedPerformanceModeEnabled")
        booleanAdapter.toJson(writer, value_.sustainedPerformanceModeEnabled)
        writer.name("artMainlineVersion")
        longAdapter.toJson(writer, value_.artMainlineVersion)
        writer.name("osCodenameAbbreviated")
        stringAdapter.toJson(writer, value_.osCodenameAbbreviated)
        writer.name("compilationMode")
        stringAdapter.toJson(writer, value_.compilationMode)
        writer.name("payload")
        mapOfStringStringAdapter.toJson(writer, value_.payload)
        writer.endObject()
    }
}
