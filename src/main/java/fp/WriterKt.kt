/*
 * Combines Writer values and concatenates their logs, using bindWriter to append an optional item
 * to an accumulated list.
 */
package fp

import functional.types.Option2
import functional.types.Writer

fun <L, A> Writer<L, List<A>>.sequenceWriter(writer: Writer<L, Option2<A>>): Writer<L, List<A>> {
    return this.bindWriter { list ->
        writer.sequenceWriterResult(this, list)
    }
}

private fun <L, A> Writer<L, Option2<A>>.sequenceWriterResult(previous: Writer<L, List<A>>, list: List<A>): Writer<L, List<A>> {
    // The fold either keeps the previous list or appends the item, always with this writer's logs.
    return this.value.fold(
            Writer(this.logs, previous.value),
            { item ->
                this.sequenceWriterItem(previous, item)
            }
    )
}

private fun <L, A> Writer<L, Option2<A>>.sequenceWriterItem(previous: Writer<L, List<A>>, item: A): Writer<L, List<A>> {
    return Writer(this.logs, previous.value + item)
}

/**
 * With list logs, Writer([a], 2) bound to a step returning Writer([b], 3) gives Writer([a, b], 3).
 */
fun <L, A, B> Writer<L, A>.bindWriter(f: (A) -> Writer<L, B>): Writer<L, B> {
    val next: Writer<L, B> = f.invoke(this.value)
    return Writer(
        this.logs + next.logs,
        next.value
    )
}
