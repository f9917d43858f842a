/*
 * Converts the bank list data model into domain IdealBank values, keeping only the entries that
 * have both an id and a name.
 */
package com.telvinor.android.core.payment.mappers

import com.telvinor.android.DataMapper
import com.telvinor.android.domain.paymentmethod.IdealBank
import com.telvinor.android.repositories.idealbanks.IdealBanksDataModel
import javax.inject.Inject

class IdealBanksMapper @Inject constructor() : DataMapper<IdealBanksDataModel, List<IdealBank>> {

    override fun mapToDomain(data: IdealBanksDataModel): List<IdealBank> =
        data.banks.mapNotNull {
            // Copying the properties into locals lets the null check below smart-cast them to
            // non-null. Three banks where one has a null name map to two IdealBank values, and an
            // empty list maps to an empty list.
            val id = it.id
            val name = it.name
            if ((id != null && name != null)) {
                IdealBank(id, name)
            } else {
                null
            }
        }

    override fun mapToData(domain: List<IdealBank>): IdealBanksDataModel {
        TODO("Not yet implemented")
    }
}
