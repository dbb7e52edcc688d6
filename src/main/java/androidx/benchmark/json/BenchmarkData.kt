/*
 * Models the benchmark results JSON as nested data classes that follow the object nesting of the
 * document, and Moshi's generated adapters do all the reading and writing. A non-null property
 * with no default must be present and non-null when read; otherwise Moshi throws
 * JsonDataException, naming the property and its JSON path. Nullable properties read as null
 * whether the key is absent or set to null.
 */
package androidx.benchmark.json

import com.squareup.moshi.JsonClass

/**
 * A benchmark results document: the device context it ran in and one result per benchmark. Each
 * class here is read and written by its `<Class>JsonAdapter` beside it.
 */
@JsonClass(generateAdapter = true)
data class BenchmarkData(
    val context: Context,
    val benchmarks: List<TestResult>
) {
    /**
     * The payload default applies only when the key is absent. An explicit JSON null for payload
     * fails like any other non-null property.
     */
    @JsonClass(generateAdapter = true)
    data class Context(
        val build: Build,
        val cpuCoreCount: Int,
        val cpuLocked: Boolean,
        val cpuMaxFreqHz: Long,
        val memTotalBytes: Long,
        val sustainedPerformanceModeEnabled: Boolean,
        val artMainlineVersion: Long,
        val osCodenameAbbreviated: String,
        val compilationMode: String,
        val payload: Map<String, String> = emptyMap()
    ) {
        @JsonClass(generateAdapter = true)
        data class Build(
            val brand: String,
            val device: String,
            val fingerprint: String,
            val id: String,
            val model: String,
            val type: String,
            val version: Version
        ) {
            @JsonClass(generateAdapter = true)
            data class Version(
                val codename: String,
                val sdk: Int
            )
        }
    }

    /**
     * params, metrics and sampledMetrics are required even when they are empty, written as {} for
     * a benchmark with none. Only the last four properties may be left out.
     */
    @JsonClass(generateAdapter = true)
    data class TestResult(
        val name: String,
        val params: Map<String, String>,
        val className: String,
        val totalRunTimeNs: Long,
        val metrics: Map<String, SingleMetricResult>,
        val sampledMetrics: Map<String, SampledMetricResult>,
        val warmupIterations: Int?,
        val repeatIterations: Int?,
        val thermalThrottleSleepSeconds: Long?,
        val profilerOutputs: List<ProfilerOutput>?
    ) {
        @JsonClass(generateAdapter = true)
        data class SingleMetricResult(
            val minimum: Double,
            val maximum: Double,
            val median: Double,
            val coefficientOfVariation: Double,
            val runs: List<Double>
        )

        /**
         * The JSON keys are the property names exactly as written, P50 through P99. runs nests a
         * list inside a list, such as [[4.0,4.5],[7.0,12.0]].
         */
        @JsonClass(generateAdapter = true)
        data class SampledMetricResult(
            val P50: Double,
            val P90: Double,
            val P95: Double,
            val P99: Double,
            val runs: List<List<Double>>
        )

        @JsonClass(generateAdapter = true)
        data class ProfilerOutput(
            val type: Type,
            val label: String,
            val filename: String
        ) {
            /** The kind of trace file that a profiler wrote during the run. */
            enum class Type {
                /**
                 * Constants are written and read by name, so renaming one changes the JSON string
                 * that is expected.
                 */
                MethodTrace,
                StackSamplingTrace,
                SystemTrace
            }
        }
    }
}
