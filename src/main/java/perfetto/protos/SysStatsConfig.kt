/*
 * Holds system-statistics sampling settings as an immutable protobuf message and converts it to
 * and from the wire format through the ADAPTER in its companion. Decoding walks each tag from a
 * ProtoReader, fills local variables and lists, and then builds one SysStatsConfig. Encoding
 * writes the same fields either forward through ProtoWriter or backward through
 * ReverseProtoWriter, and encodedSize counts exactly those bytes. Unrecognised tags and unknown
 * enum numbers are kept in unknownFields, so they are written back out when the message is
 * re-encoded. The nested StatCounters enum maps wire numbers to the constants held in
 * stat_counters.
 */
package perfetto.protos

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Each period is nullable, so an absent field stays distinct from an explicit zero. The three
 * counter lists default to empty and are stored as read-only copies made by immutableCopyOf.
 */
public class SysStatsConfig(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    schemaIndex = 0
  )
  public val meminfo_period_ms: Int? = null,
  meminfo_counters: List<MeminfoCounters> = emptyList(),
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    schemaIndex = 2
  )
  public val vmstat_period_ms: Int? = null,
  vmstat_counters: List<VmstatCounters> = emptyList(),
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    schemaIndex = 4
  )
  public val stat_period_ms: Int? = null,
  stat_counters: List<StatCounters> = emptyList(),
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    schemaIndex = 6
  )
  public val devfreq_period_ms: Int? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SysStatsConfig, Nothing>(ADAPTER, unknownFields) {
  @WireField(
    tag = 2,
    adapter = "perfetto.protos.MeminfoCounters#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1
  )
  /**
   * Copying means later changes to the caller's list do not reach this message. The first argument
   * names the field in any error immutableCopyOf raises.
   */
  public val meminfo_counters: List<MeminfoCounters> =
      immutableCopyOf("meminfo_counters", meminfo_counters)

  @WireField(
    tag = 4,
    adapter = "perfetto.protos.VmstatCounters#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 3
  )
  public val vmstat_counters: List<VmstatCounters> =
      immutableCopyOf("vmstat_counters", vmstat_counters)

  /**
   * The ${'$'} yields a literal dollar sign, giving the JVM binary name of the nested StatCounters
   * enum.
   */
  @WireField(
    tag = 6,
    adapter = "perfetto.protos.SysStatsConfig${'$'}StatCounters#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 5
  )
  public val stat_counters: List<StatCounters> =
      immutableCopyOf("stat_counters", stat_counters)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws, so there is no builder. Create instances with the constructor or copy()
   * instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Compares unknownFields first and then every declared field in tag order. Two messages are
   * equal only if their preserved unknown bytes also match.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SysStatsConfig) return false
    if (unknownFields != other.unknownFields) return false
    if (meminfo_period_ms != other.meminfo_period_ms) return false
    if (meminfo_counters != other.meminfo_counters) return false
    if (vmstat_period_ms != other.vmstat_period_ms) return false
    if (vmstat_counters != other.vmstat_counters) return false
    if (stat_period_ms != other.stat_period_ms) return false
    if (stat_counters != other.stat_counters) return false
    if (devfreq_period_ms != other.devfreq_period_ms) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, where 0 means not yet computed. A message
   * whose hash really is 0 therefore recomputes on every call. Null periods count as 0, and each
   * step multiplies the running value by 37 before adding the next field.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (meminfo_period_ms?.hashCode() ?: 0)
      result = result * 37 + meminfo_counters.hashCode()
      result = result * 37 + (vmstat_period_ms?.hashCode() ?: 0)
      result = result * 37 + vmstat_counters.hashCode()
      result = result * 37 + (stat_period_ms?.hashCode() ?: 0)
      result = result * 37 + stat_counters.hashCode()
      result = result * 37 + (devfreq_period_ms?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Shows only set periods and non-empty lists, and never shows unknownFields. For example, a
   * message with only vmstat_period_ms = 1000 prints SysStatsConfig{vmstat_period_ms=1000}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (meminfo_period_ms != null) result += "meminfo_period_ms=$meminfo_period_ms"
    if (meminfo_counters.isNotEmpty()) result += "meminfo_counters=$meminfo_counters"
    if (vmstat_period_ms != null) result += "vmstat_period_ms=$vmstat_period_ms"
    if (vmstat_counters.isNotEmpty()) result += "vmstat_counters=$vmstat_counters"
    if (stat_period_ms != null) result += "stat_period_ms=$stat_period_ms"
    if (stat_counters.isNotEmpty()) result += "stat_counters=$stat_counters"
    if (devfreq_period_ms != null) result += "devfreq_period_ms=$devfreq_period_ms"
    return result.joinToString(prefix = "SysStatsConfig{", separator = ", ", postfix = "}")
  }

  /**
   * Each argument defaults to the current value, so copy(stat_period_ms = 250) changes only that
   * field. Lists pass through the constructor and are copied again.
   */
  public fun copy(
    meminfo_period_ms: Int? = this.meminfo_period_ms,
    meminfo_counters: List<MeminfoCounters> = this.meminfo_counters,
    vmstat_period_ms: Int? = this.vmstat_period_ms,
    vmstat_counters: List<VmstatCounters> = this.vmstat_counters,
    stat_period_ms: Int? = this.stat_period_ms,
    stat_counters: List<StatCounters> = this.stat_counters,
    devfreq_period_ms: Int? = this.devfreq_period_ms,
    unknownFields: ByteString = this.unknownFields,
  ): SysStatsConfig = SysStatsConfig(meminfo_period_ms, meminfo_counters, vmstat_period_ms,
      vmstat_counters, stat_period_ms, stat_counters, devfreq_period_ms, unknownFields)

  /**
   * Each constant carries its wire number in value; only the numbers 0 to 4 are known.
   */
  public enum class StatCounters(
    override val `value`: Int,
  ) : WireEnum {
    STAT_UNSPECIFIED(0),
    STAT_CPU_TIMES(1),
    STAT_IRQ_COUNTS(2),
    STAT_SOFTIRQ_COUNTS(3),
    STAT_FORK_COUNT(4),
    ;

    public companion object {
      /**
       * If fromValue returns null for a number, this EnumAdapter raises
       * EnumConstantNotFoundException, and decode below catches it. STAT_UNSPECIFIED is passed as
       * the identity constant.
       */
      @JvmField
      public val ADAPTER: ProtoAdapter<StatCounters> = object :
          EnumAdapter<StatCounters>(
          StatCounters::class,
          Syntax.PROTO_2,
          STAT_UNSPECIFIED
        )
 {
        override fun fromValue(`value`: Int): StatCounters? = StatCounters.fromValue(value)
      }

      @JvmStatic
      public fun fromValue(`value`: Int): StatCounters? = when (value) {
        0 -> STAT_UNSPECIFIED
        1 -> STAT_CPU_TIMES
        2 -> STAT_IRQ_COUNTS
        3 -> STAT_SOFTIRQ_COUNTS
        4 -> STAT_FORK_COUNT
        else -> null
      }
    }
  }

  public companion object {
    /**
     * Length-delimited, proto2 adapter tied to the type URL. All reading and writing of
     * SysStatsConfig goes through it.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<SysStatsConfig> = object :
        ProtoAdapter<SysStatsConfig>(
      FieldEncoding.LENGTH_DELIMITED, 
      SysStatsConfig::class, 
      "type.googleapis.com/perfetto.protos.SysStatsConfig", 
      Syntax.PROTO_2, 
      null, 
      "perfetto_config.proto"
    ) {
      // Must match encode byte for byte. Null periods and empty lists add nothing, and
      // unknownFields add their raw length.
      override fun encodedSize(value: SysStatsConfig): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.meminfo_period_ms)
        size += MeminfoCounters.ADAPTER.asRepeated().encodedSizeWithTag(2, value.meminfo_counters)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.vmstat_period_ms)
        size += VmstatCounters.ADAPTER.asRepeated().encodedSizeWithTag(4, value.vmstat_counters)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(5, value.stat_period_ms)
        size += StatCounters.ADAPTER.asRepeated().encodedSizeWithTag(6, value.stat_counters)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(7, value.devfreq_period_ms)
        return size
      }

      // Writes fields in ascending tag order, with the preserved unknown bytes last.
      override fun encode(writer: ProtoWriter, value: SysStatsConfig) {
        ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.meminfo_period_ms)
        MeminfoCounters.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.meminfo_counters)
        ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.vmstat_period_ms)
        VmstatCounters.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.vmstat_counters)
        ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.stat_period_ms)
        StatCounters.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.stat_counters)
        ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.devfreq_period_ms)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the steps run in the opposite order:
      // unknown bytes first, then tag 7 down to tag 1. This produces the same byte layout as the
      // forward encode.
      override fun encode(writer: ReverseProtoWriter, value: SysStatsConfig) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.devfreq_period_ms)
        StatCounters.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.stat_counters)
        ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.stat_period_ms)
        VmstatCounters.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.vmstat_counters)
        ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.vmstat_period_ms)
        MeminfoCounters.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.meminfo_counters)
        ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.meminfo_period_ms)
      }

      // If a scalar period tag repeats, the last occurrence wins. Repeated counter tags append, so
      // one list may arrive spread over several occurrences.
      override fun decode(reader: ProtoReader): SysStatsConfig {
        var meminfo_period_ms: Int? = null
        val meminfo_counters = mutableListOf<MeminfoCounters>()
        var vmstat_period_ms: Int? = null
        val vmstat_counters = mutableListOf<VmstatCounters>()
        var stat_period_ms: Int? = null
        val stat_counters = mutableListOf<StatCounters>()
        var devfreq_period_ms: Int? = null
        // forEachTag returns the bytes of every field routed to readUnknownField or
        // addUnknownField, and these become unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> meminfo_period_ms = ProtoAdapter.UINT32.decode(reader)
            // tryDecode appends each decoded counter to the list. A number the enum does not know
            // is kept as a varint unknown field under the same tag instead of failing the whole
            // message; for example, tag 6 with value 9 ends up in unknownFields.
            2 -> try {
              MeminfoCounters.ADAPTER.tryDecode(reader, meminfo_counters)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> vmstat_period_ms = ProtoAdapter.UINT32.decode(reader)
            4 -> try {
              VmstatCounters.ADAPTER.tryDecode(reader, vmstat_counters)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            5 -> stat_period_ms = ProtoAdapter.UINT32.decode(reader)
            6 -> try {
              StatCounters.ADAPTER.tryDecode(reader, stat_counters)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            7 -> devfreq_period_ms = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The mutable lists are handed to the constructor, which copies them into read-only lists.
        return SysStatsConfig(
          meminfo_period_ms = meminfo_period_ms,
          meminfo_counters = meminfo_counters,
          vmstat_period_ms = vmstat_period_ms,
          vmstat_counters = vmstat_counters,
          stat_period_ms = stat_period_ms,
          stat_counters = stat_counters,
          devfreq_period_ms = devfreq_period_ms,
          unknownFields = unknownFields
        )
      }

      // No field here is marked redacted, so redaction only drops the unknown bytes and keeps
      // every known value.
      override fun redact(value: SysStatsConfig): SysStatsConfig = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixed at 0 for the serialized form of the message.
     */
    private const val serialVersionUID: Long = 0L
  }
}
