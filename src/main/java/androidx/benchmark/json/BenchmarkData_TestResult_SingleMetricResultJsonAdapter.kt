/*
 * Converts a single metric result to and from a JSON object holding minimum, maximum, median,
 * coefficientOfVariation and a flat runs list of doubles. fromJson walks the object key by key,
 * stores each recognised value in a nullable local, skips unknown keys and then requires all five
 * to be present before building the result. toJson writes the five keys in a fixed order. One
 * shared adapter handles all four numeric fields, and a second adapter handles the list.
 */
package androidx.benchmark.json

import androidx.benchmark.json.BenchmarkData.TestResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class BenchmarkData_TestResult_SingleMetricResultJsonAdapter(moshi: Moshi) :
  JsonAdapter<TestResult.SingleMetricResult>() {
  /**
   * Position matters: minimum is index 0 and runs is index 4, and fromJson's branches rely on
   * exactly these numbers.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("minimum", "maximum", "median",
      "coefficientOfVariation", "runs")

  /**
   * One adapter serves all four numeric fields; the trailing name is used only in Moshi's error
   * messages.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
      emptySet(), "minimum")

  /**
   * Unlike the sampled adapter, runs here is a single flat list of boxed Double values.
   */
  private val listOfDoubleAdapter: JsonAdapter<List<Double>> = moshi.adapter<List<Double>>(Types.newParameterizedType(List::class.java,
      Double::class.javaObjectType), emptySet(), "runs")

  /**
   * Preallocates 65 characters: the 21-character prefix, the 43-character type name and the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("BenchmarkData.TestResult.SingleMetricResult")
        .append(')')
  }

  public override fun fromJson(reader: JsonReader): TestResult.SingleMetricResult {
    // All five locals begin as null, and that null is how the code tells that a key never appeared
    // in the object.
    var minimum: Double? = null
    var maximum: Double? = null
    var median: Double? = null
    var coefficientOfVariation: Double? = null
    var runs: List<Double>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // An index of -1 covers any unrecognised key; both its name and its whole value, even a
      // nested one, are skipped.
      when (reader.selectName(this.options)) {
        0 -> minimum = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minimum",
            "minimum", reader)
        1 -> maximum = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maximum",
            "maximum", reader)
        2 -> median = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("median",
            "median", reader)
        // A JSON null for any field stops parsing at once with unexpectedNull, naming the field
        // and the reader's path.
        3 -> coefficientOfVariation = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coefficientOfVariation",
            "coefficientOfVariation", reader)
        4 -> runs = this.listOfDoubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("runs", "runs",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input {"minimum":1.0,"maximum":2.0,"median":1.5,"runs":[1.0,2.0]}, the
    // coefficientOfVariation check throws missingProperty and no result is created.
    return TestResult.SingleMetricResult(
        minimum = minimum ?: throw Util.missingProperty("minimum", "minimum", reader),
        maximum = maximum ?: throw Util.missingProperty("maximum", "maximum", reader),
        median = median ?: throw Util.missingProperty("median", "median", reader),
        coefficientOfVariation = coefficientOfVariation ?: throw Util.missingProperty("coefficientOfVariation",
            "coefficientOfVariation", reader),
        runs = runs ?: throw Util.missingProperty("runs", "runs", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TestResult.SingleMetricResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output order follows the options list, whatever order the keys had in the JSON that produced
    // this value.
    writer.beginObject()
    writer.name("minimum")
    this.doubleAdapter.toJson(writer, value_.minimum)
    writer.name("maximum")
    this.doubleAdapter.toJson(writer, value_.maximum)
    writer.name("median")
    this.doubleAdapter.toJson(writer, value_.median)
    writer.name("coefficientOfVariation")
    this.doubleAdapter.toJson(writer, value_.coefficientOfVariation)
    writer.name("runs")
    this.listOfDoubleAdapter.toJson(writer, value_.runs)
    writer.endObject()
  }
}
