/*
 * In-memory cache of search pages keyed by SearchDataParameters, injectable without dependencies;
 * lookups match keys by their equals and hashCode.
 */
package com.telvinor.android.local.search.datasource

import com.telvinor.android.data.search.datasource.parameters.SearchDataParameters
import com.telvinor.android.data.search.model.SearchPageDataModel
import com.telvinor.android.local.memory.KeyValueMemoryDataSource
import javax.inject.Inject

class SearchMemoryDataSource @Inject constructor() : KeyValueMemoryDataSource<SearchDataParameters, SearchPageDataModel>()
