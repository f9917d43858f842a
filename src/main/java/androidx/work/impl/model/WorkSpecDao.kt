package androidx.work.impl.model

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.work.Data
import androidx.work.WorkInfo
import kotlinx.coroutines.flow.Flow

/** DAO for [WorkSpec]. */
@SuppressLint("UnknownNullness")
public interface WorkSpecDao {
    /** Returns a [List] of IDs for the given name. */
    public fun e(name: String): List<String>

    /** Returns a [List] of IDs and states for the given name. */
    public fun w(
        name: String,
    ): List<WorkSpec.IdAndState>

    /** Returns a [List] of IDs for the given tag. */
    public fun g(tag: String): List<String>

    /** Returns the [WorkSpec] for a given ID. */
    public fun t(id: String): WorkSpec?

    /** Adds a [WorkSpec]. */
    public fun d(workSpec: WorkSpec)

    public fun a(id: String)

    public fun A(): List<WorkSpec>

    public fun m(): List<WorkSpec>

    /** Gets eligible [WorkSpec]s for scheduling, limited by [schedulerLimit]. */
    public fun y(
        schedulerLimit: Int,
    ): List<WorkSpec>

    /** Gets eligible [WorkSpec]s, limited by [maxLimit]. */
    public fun i(maxLimit: Int): List<WorkSpec>

    public fun r(startingAt: Long): List<WorkSpec>

    /** Gets all input [Data]s for a [WorkSpec]. */
    public fun h(id: String): List<Data>

    /** Gets a [LiveData] of the [WorkSpec.WorkInfoPojo]s for a given tag. */
    public fun l(tag: String): LiveData<List<WorkSpec.WorkInfoPojo>>

    /** Sets the output of a [WorkSpec]. */
    public fun z(id: String, output: Data)

    public fun B(id: String): Int

    /** Gets the [WorkInfo.State] for a given ID. */
    public fun b(id: String): WorkInfo.State?

    /**
     * Updates the [WorkInfo.State] for a given ID.
     *
     * @param state The new [WorkInfo.State]
     * @param id The ID of the [WorkSpec]
     */
    public fun j(state: WorkInfo.State, id: String): Int

    public fun f(id: String): Int

    /** Sets the enqueue time of a [WorkSpec]. */
    public fun k(id: String, enqueueTime: Long)

    public fun q(id: String)

    public fun v(id: String, startTime: Long): Int

    /** Sets [WorkSpec]'s stop reason. */
    public fun c(id: String, stopReason: Int)

    public fun x(): Flow<Boolean>

    public fun o(): Int

    public fun u(): Int

    public fun s(): List<WorkSpec>

    public fun p(id: String, overrideGeneration: Int)

    public fun n(id: String): Int
}
