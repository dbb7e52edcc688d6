/*
 * Checks that the generated Moshi adapters read a compact benchmark document into BenchmarkData
 * and write it back unchanged. Every variant starts from the one DOC string and changes a single
 * part through doc. Each case therefore differs from the round trip only in what it alters. The
 * cases cover the payload default, skipping unknown keys, error messages for missing or null
 * required values, and optional result fields.
 */
package androidx.benchmark.json

import androidx.benchmark.json.BenchmarkData.TestResult.ProfilerOutput
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class BenchmarkDataJsonTest {
    private val adapter = Moshi.Builder().build().adapter(BenchmarkData::class.java)

    /**
     * fromJson yields null for a bare JSON null document, and !! turns that into a
     * NullPointerException.
     */
    private fun read(json: String): BenchmarkData = adapter.fromJson(json)!!

    /** Replaces a part of DOC that must be there, so that no case passes on an unchanged DOC. */
    private fun doc(old: String, new: String): String {
        // If old is not in DOC, check throws IllegalStateException with old as its message. A
        // stale pattern then fails the test instead of quietly reading DOC unaltered.
        check(old in DOC) { old }
        return DOC.replace(old, new)
    }

    @Test
    fun readsDocumentAndWritesItBack() {
        val data = read(DOC)

        val context = data.context
        assertEquals("acme", context.build.brand)
        assertEquals(BenchmarkData.Context.Build.Version("REL", 34), context.build.version)
        assertEquals(8, context.cpuCoreCount)
        assertEquals(2_850_000_000L, context.cpuMaxFreqHz)
        assertEquals(7_812_345_678L, context.memTotalBytes)
        assertEquals(false, context.sustainedPerformanceModeEnabled)
        assertEquals("speed-profile", context.compilationMode)
        assertEquals(mapOf("run" to "nightly"), context.payload)

        assertEquals(listOf("scrollList", "startup"), data.benchmarks.map { it.name })
        val scroll = data.benchmarks[0]
        assertEquals(mapOf("items" to "100"), scroll.params)
        assertEquals(4_500_000_000L, scroll.totalRunTimeNs)
        val time = scroll.metrics.getValue("timeNs")
        assertEquals(110.25, time.median)
        assertEquals(listOf(100.5, 110.25, 130.0), time.runs)
        val frames = scroll.sampledMetrics.getValue("frameDurationCpuMs")
        assertEquals(12.0, frames.P99)
        assertEquals(listOf(listOf(4.0, 4.5), listOf(7.0, 12.0)), frames.runs)
        assertEquals(50, scroll.repeatIterations)
        assertEquals(
            listOf(ProfilerOutput(ProfilerOutput.Type.MethodTrace, "Trace", "scrollList.trace")),
            scroll.profilerOutputs
        )

        // The write-back equals DOC byte for byte only because DOC has no whitespace, lists keys
        // in property order and omits the null fields of startup, which Moshi leaves out when
        // writing.
        assertEquals(DOC, adapter.toJson(data))
    }

    @Test
    fun payloadFallsBackToEmptyMapOnlyWhenAbsent() {
        // The leading comma goes with the entry, so the context object left behind is still valid
        // JSON.
        val absent = read(doc(""","payload":{"run":"nightly"}""", ""))
        assertEquals(emptyMap<String, String>(), absent.context.payload)
        // Comparing against a copy with only payload changed shows that the absent key altered
        // nothing else.
        assertEquals(read(DOC).context.copy(payload = emptyMap()), absent.context)

        assertEquals(mapOf("run" to "nightly"), read(DOC).context.payload)
    }

    @Test
    fun unknownKeyWithNestedValueIsSkipped() {
        // The added value nests an object, an array and a null, so the adapter must skip a whole
        // subtree and not just one token.
        val extra = doc("""{"name":"startup",""", """{"extra":{"a":[1,{"b":null}]},"name":"startup",""")
        assertEquals(read(DOC), read(extra))
    }

    @Test
    fun missingOrNullRequiredValueNamesPropertyAndPath() {
        val missing = assertThrows<JsonDataException> { read(doc(""","sdk":34""", "")) }
        assertEquals("Required value 'sdk' missing at \$.context.build.version", missing.message)

        val nulled = assertThrows<JsonDataException> {
            read(doc(""""compilationMode":"speed-profile"""", """"compilationMode":null"""))
        }
        assertEquals("Non-null value 'compilationMode' was null at \$.context.compilationMode", nulled.message)
    }

    @Test
    fun optionalTestResultFieldsAbsentOrNullReadAsNull() {
        val absent = read(DOC).benchmarks[1]
        // The second replace inserts an explicit null for profilerOutputs and renames the original
        // array's key to unused, an unknown key that gets skipped.
        val nulled = read(
            doc(""""warmupIterations":10,"repeatIterations":50,"thermalThrottleSleepSeconds":0,""",
                """"warmupIterations":null,"repeatIterations":null,"thermalThrottleSleepSeconds":null,""")
                .replace(""""profilerOutputs":[""", """"profilerOutputs":null,"unused":[""")
        ).benchmarks[0]
        // benchmarks[1] of DOC covers keys that are left out, and benchmarks[0] of the altered
        // document covers explicit nulls.
        for (result in listOf(absent, nulled)) {
            assertNull(result.warmupIterations)
            assertNull(result.repeatIterations)
            assertNull(result.thermalThrottleSleepSeconds)
            assertNull(result.profilerOutputs)
        }
    }

    private companion object {
        /**
         * All whitespace is stripped, including any inside string values, so no value here may
         * contain a space.
         */
        val DOC = """
            {"context":{
              "build":{"brand":"acme","device":"d1","fingerprint":"acme/d1:14/ID1/1:user/release-keys",
                "id":"ID1","model":"M1","type":"user","version":{"codename":"REL","sdk":34}},
              "cpuCoreCount":8,"cpuLocked":true,"cpuMaxFreqHz":2850000000,"memTotalBytes":7812345678,
              "sustainedPerformanceModeEnabled":false,"artMainlineVersion":341511000,
              "osCodenameAbbreviated":"U","compilationMode":"speed-profile","payload":{"run":"nightly"}},
            "benchmarks":[
              {"name":"scrollList","params":{"items":"100"},"className":"com.example.ListBenchmark",
                "totalRunTimeNs":4500000000,
                "metrics":{"timeNs":{"minimum":100.5,"maximum":130.0,"median":110.25,
                  "coefficientOfVariation":0.05,"runs":[100.5,110.25,130.0]}},
                "sampledMetrics":{"frameDurationCpuMs":{"P50":4.5,"P90":7.0,"P95":8.25,"P99":12.0,
                  "runs":[[4.0,4.5],[7.0,12.0]]}},
                "warmupIterations":10,"repeatIterations":50,"thermalThrottleSleepSeconds":0,
                "profilerOutputs":[{"type":"MethodTrace","label":"Trace","filename":"scrollList.trace"}]},
              {"name":"startup","params":{},"className":"com.example.StartupBenchmark",
                "totalRunTimeNs":900000000,"metrics":{},"sampledMetrics":{}}]}
        """.replace(Regex("\\s+"), "")
    }
}
