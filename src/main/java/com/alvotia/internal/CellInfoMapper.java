/*
 * Converts Android CellInfo objects into ClientVersionInfo records. It serves as a Transformer so
 * that it can be applied generically. GSM, LTE and WCDMA cells each map to their own kind marker,
 * cell id, area code, signal strength in dBm, a wall-clock timestamp and MCC/MNC strings. Any
 * other cell type yields null.
 */
package com.alvotia.internal;

import android.os.SystemClock;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;

import java.util.concurrent.TimeUnit;

public final class CellInfoMapper implements Transformer
{
    public CellInfoMapper(final NetworkTimeClock networkTimeClock) {
    }

    public final ClientVersionInfo toCellRecord(final CellInfo cellInfo) {
        // GSM uses ProcessorState, LTE uses StringKeyedSingleton and WCDMA uses ScanType as the
        // kind marker. LTE supplies CI and TAC where the other two supply CID and LAC.
        if (cellInfo instanceof CellInfoGsm) {
            final CellIdentityGsm cellIdentity = ((CellInfoGsm)cellInfo).getCellIdentity();
            final CellSignalStrengthGsm cellSignalStrength = ((CellInfoGsm)cellInfo).getCellSignalStrength();
            // When the SDK check for level 28 passes, MCC and MNC come from the string getters.
            // Otherwise they come from the integer getters through String.valueOf, which turns an
            // unknown value into its numeric text.
            return new ClientVersionInfo(ProcessorState.INSTANCE, cellIdentity.getCid(), cellIdentity.getLac(), cellSignalStrength.getDbm(), this.toEpochMillis(cellInfo), SdkVersions.sdkInRange(SdkVersions.INSTANCE, 28, 0, 2) ? cellIdentity.getMccString() : String.valueOf(cellIdentity.getMcc()), SdkVersions.sdkInRange(SdkVersions.INSTANCE, 28, 0, 2) ? cellIdentity.getMncString() : String.valueOf(cellIdentity.getMnc()));
        }
        if (cellInfo instanceof CellInfoLte) {
            final CellIdentityLte cellIdentity2 = ((CellInfoLte)cellInfo).getCellIdentity();
            final CellSignalStrengthLte cellSignalStrength2 = ((CellInfoLte)cellInfo).getCellSignalStrength();
            return new ClientVersionInfo(StringKeyedSingleton.INSTANCE, cellIdentity2.getCi(), cellIdentity2.getTac(), cellSignalStrength2.getDbm(), this.toEpochMillis(cellInfo), SdkVersions.sdkInRange(SdkVersions.INSTANCE, 28, 0, 2) ? cellIdentity2.getMccString() : String.valueOf(cellIdentity2.getMcc()), SdkVersions.sdkInRange(SdkVersions.INSTANCE, 28, 0, 2) ? cellIdentity2.getMncString() : String.valueOf(cellIdentity2.getMnc()));
        }
        if (cellInfo instanceof CellInfoWcdma) {
            final CellIdentityWcdma cellIdentity3 = ((CellInfoWcdma)cellInfo).getCellIdentity();
            final CellSignalStrengthWcdma cellSignalStrength3 = ((CellInfoWcdma)cellInfo).getCellSignalStrength();
            return new ClientVersionInfo(ScanType.INSTANCE, cellIdentity3.getCid(), cellIdentity3.getLac(), cellSignalStrength3.getDbm(), this.toEpochMillis(cellInfo), SdkVersions.sdkInRange(SdkVersions.INSTANCE, 28, 0, 2) ? cellIdentity3.getMccString() : String.valueOf(cellIdentity3.getMcc()), SdkVersions.sdkInRange(SdkVersions.INSTANCE, 28, 0, 2) ? cellIdentity3.getMncString() : String.valueOf(cellIdentity3.getMnc()));
        }
        // Cell types other than the three handled ones, such as NR or CDMA, produce null, so
        // callers of transform must accept null.
        return null;
    }

    @Override
    public final Object transform(final Object o) {
        return this.toCellRecord((CellInfo)o);
    }
    
    public final long toEpochMillis(final CellInfo cellInfo) {
        long millis;
        // getTimestampMillis exists from API 30. Older levels give nanoseconds since boot, which
        // are converted to milliseconds.
        if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 30, 0, 2)) {
            millis = cellInfo.getTimestampMillis();
        }
        else {
            millis = TimeUnit.NANOSECONDS.toMillis(cellInfo.getTimeStamp());
        }
        // Convert the boot-relative timestamp to wall-clock time
        return System.currentTimeMillis() + millis - SystemClock.elapsedRealtime();
    }
}
