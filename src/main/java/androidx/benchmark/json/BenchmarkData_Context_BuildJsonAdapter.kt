/*
 * Converts a build description between its JSON object form and the Build type. Seven properties
 * are read: six strings through a shared String adapter and a nested version object through the
 * Version adapter. Every property is required and none has a default, so reading ends in one
 * direct constructor call. Writing emits the same seven keys in a fixed order.
 */
package androidx.benchmark.json

import androidx.benchmark.json.BenchmarkData.Context.Build
import androidx.benchmark.json.BenchmarkData.Context.Build.Version
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BenchmarkData_Context_BuildJsonAdapter(moshi: Moshi) : JsonAdapter<Build>() {
    /**
     * The position of each key here is the branch number selectName returns in fromJson, so
     * reordering this list requires renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("brand", "device",
            "fingerprint", "id", "model", "type", "version")
    /**
     * This one String adapter reads and writes brand, device, fingerprint, id, model and type.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "brand")
    private val versionAdapter: JsonAdapter<Version> = moshi.adapter<Version>(Version::class.java,
            emptySet(), "version")

    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("BenchmarkData.Context.Build").append(')') }

    /**
     * No property has a default, so no mask or reflective constructor is needed; an absent key
     * always fails.
     */
    override fun fromJson(reader: JsonReader): Build {
        var brand: String? = null
        var device: String? = null
        var fingerprint: String? = null
        var id: String? = null
        var model: String? = null
        var type: String? = null
        var version: Version? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown key's value is skipped whole, nested structures included, so
                    // unrecognised fields do not stop parsing.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here with unexpectedNull, separate from the
                    // missingProperty check applied after the loop.
                    brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand",
                            "brand", reader)
                }
                1 -> {
                    device = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device",
                            "device", reader)
                }
                2 -> {
                    fingerprint = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fingerprint",
                            "fingerprint", reader)
                }
                3 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                4 -> {
                    model = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model",
                        "model", reader)
                }
                5 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                }
                6 -> {
                    version = versionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
                            "version", reader)
                }
            }
        }
        reader.endObject()
        // Example: input that lacks "type" but has the other six keys gets through the loop and
        // then throws missingProperty for type when Build is constructed.
        return Build(
                brand = brand ?: throw Util.missingProperty("brand", "brand", reader),
                device = device ?: throw Util.missingProperty("device", "device", reader),
                fingerprint = fingerprint ?: throw Util.missingProperty("fingerprint",
                        "fingerprint", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                model = model ?: throw Util.missingProperty("model", "model", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                version = version ?: throw Util.missingProperty("version", "version", reader)
        )
    }

    /**
     * Null is rejected rather than written. The nested version is written by the Version adapter
     * as its own JSON value inside this object.
     */
    override fun toJson(writer: JsonWriter, value_: Build?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brand")
        stringAdapter.toJson(writer, value_.brand)
        writer.name("device")
        stringAdapter.toJson(writer, value_.device)
        writer.name("fingerprint")
        stringAdapter.toJson(writer, value_.fingerprint)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("model")
        stringAdapter.toJson(writer, value_.model)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("version")
        versionAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}
