/*
 * Turns a flow of section lists into one flow of reward display items. mapContent collects the
 * outer flow, then each inner section flow in list order, and routes every emitted section. A
 * loader registered under the section's id is tried first; otherwise a private emitter is chosen
 * by the section's runtime type and wraps it in a display model. Tile groups wait on all their
 * tiles and keep only the successful ones. The two list mappers are passed in, or default to the
 * imported toSections functions.
 */
package com.privomex.rewards.content

import rewards3.LoadingState2 as LoadingState
import rewards3.RewardItem
import rewards3.ScreenState
import rewards3.SectionItem
import rewards3.SectionLoader
import rewards3.stateMapping
import rewards3.timeoutWithoutException
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.lastOrNull
import app.eldatro.OtpUpsellCardSection
import telromex.PlusEmbeddedUpsell as PlusEmbeddedUpsellSection
import app.rewards.sections.CashbackDiscountSection as CashbackSection
import app.rewards.sections.LoyaltyReward
import app.rewards.sections.MyTelleNiaSection
import app.rewards.sections.toSections as mapMyStampCardDataToDisplays
import weldetor.WeldeTorState
import app.upsell.ContentMapper
import app.upsell.MyCashbackDiscounts
import app.upsell.MyTelleNia
import app.upsell.OtpUpsellCardContent
import app.upsell.PlusEmbeddedUpsell
import app.upsell.PlusEmbeddedUpsellContent
import app.upsell.UpsellCard
import app.wallet.OverviewItem
import app.wallet.TileGroupDisplaySection
import app.wallet.TileGroupSection
import app.wallet.WalletItem
import app.wallet.toSections as mapTileContentDescriptionsToDisplays

/**
 * A strategy to load rewards data based on sections ids
 */
class LoadBySectionStrategy(
    mapTilesDescriptionsToDisplays: (List<OverviewItem>) -> List<WalletItem>,
    mapMyTelleNiaDataToDisplays: (List<LoyaltyReward>) -> List<WeldeTorState>,
    private val sectionMappers: Map<String, Provider<SectionLoader>>,
) : ContentMapper {

    /**
     * Uses the imported toSections functions as the two mappers, so callers supply only the
     * id-to-loader map. The annotation keeps Provider<SectionLoader> free of a wildcard in the JVM
     * signature.
     */
    constructor(
        sectionMappers: Map<String, @JvmSuppressWildcards Provider<SectionLoader>>,
    ) : this(
        ::mapTileContentDescriptionsToDisplays,
        ::mapMyStampCardDataToDisplays,
        sectionMappers,
    )

    /**
     * Used only by emitDisplaySection.
     */
    private val tileMapper: (List<OverviewItem>) -> List<WalletItem>
    /**
     * Shared by the cashback and MyTelleNia emitters.
     */
    private val weldeTorMapper: (List<LoyaltyReward>) -> List<WeldeTorState>

    init {
        tileMapper = mapTilesDescriptionsToDisplays
        weldeTorMapper = mapMyTelleNiaDataToDisplays
    }

    override fun mapContent(contentPromise: Flow<List<Flow<SectionItem<*>>>>): Flow<RewardItem<*>> =
        flow {
            // Collection is sequential. Each inner flow must complete before the next one in the
            // list is collected, and the next outer list is handled only after that.
            contentPromise.collect { contents ->
                contents.forEach { rewardsContent ->
                    rewardsContent.collect { rewardContent ->
                        val sectionMapper: Provider<SectionLoader>? =
                            sectionMappers[rewardContent.id]
                        // Branch order matters. An id registered in sectionMappers wins over every
                        // type check, even for a TileGroupSection. A section that matches no
                        // branch produces no output.
                        when {
                            sectionMapper != null -> {
                                // get() is called once for each matching section. loadSections
                                // runs with the loader as receiver, so SectionLoader decides what
                                // is emitted.
                                with(sectionMapper.get()) { loadSections(rewardContent) }
                            }

                            // This suspends until the tile group settles, so sections after it
                            // wait.
                            rewardContent is TileGroupSection -> emitDisplaySection(rewardContent)
                            rewardContent is OtpUpsellCardSection -> emitNestedContent(
                                rewardContent
                            )

                            rewardContent is MyTelleNiaSection -> emitWeldeTorListContent(
                                rewardContent
                            )

                            // Only the cashback model carries total; otherwise it matches the
                            // MyTelleNia branch.
                            rewardContent is CashbackSection -> emitWeldeTorContent(
                                rewardContent
                            )

                            rewardContent is PlusEmbeddedUpsellSection -> emitPlainContent(
                                rewardContent
                            )
                        }
                    }
                }
            }
        }

    /**
     * The content is copied unchanged and the state is always ScreenState.Success.
     */
    private suspend fun FlowCollector<PlusEmbeddedUpsell>.emitPlainContent(rewardContent: PlusEmbeddedUpsellSection) {
        this@emitPlainContent.emit(
            PlusEmbeddedUpsell(
                id = rewardContent.id,
                content = PlusEmbeddedUpsellContent(
                    telroMexContent = rewardContent.content,
                    state = ScreenState.Success,
                ),
                position = rewardContent.position,
            )
        )
    }

    /**
     * getValue throws NoSuchElementException if the section's state has no entry in
     * stateMapping(), and that ends the whole mapContent flow.
     */
    private suspend fun FlowCollector<MyCashbackDiscounts>.emitWeldeTorContent(
        rewardContent: CashbackSection,
    ) {
        this@emitWeldeTorContent.emit(
            MyCashbackDiscounts(
                id = rewardContent.id,
                content = weldeTorMapper.invoke(rewardContent.content),
                position = rewardContent.position,
                state = stateMapping().getValue(rewardContent.state),
                total = rewardContent.total,
            )
        )
    }

    private suspend fun FlowCollector<MyTelleNia>.emitWeldeTorListContent(
        rewardContent: MyTelleNiaSection,
    ) {
        this@emitWeldeTorListContent.emit(
            MyTelleNia(
                id = rewardContent.id,
                content = weldeTorMapper.invoke(rewardContent.content),
                position = rewardContent.position,
                state = stateMapping().getValue(rewardContent.state),
            )
        )
    }

    /**
     * Copies the four text fields one by one and fixes the state to ScreenState.Success.
     */
    private suspend fun FlowCollector<UpsellCard>.emitNestedContent(
        rewardContent: OtpUpsellCardSection,
    ) {
        emit(
            UpsellCard(
                id = rewardContent.id,
                content = OtpUpsellCardContent(
                    title = rewardContent.content.title,
                    subtitle = rewardContent.content.subtitle,
                    body = rewardContent.content.body,
                    bottomSectionText = rewardContent.content.bottomSectionText,
                    state = ScreenState.Success,
                ),
                position = rewardContent.position,
            )
        )
    }

    private suspend fun FlowCollector<TileGroupDisplaySection>.emitDisplaySection(
        rewardContent: TileGroupSection,
    ) {
        // combine emits a list of every tile's latest value once each tile has emitted at least
        // once, and again on every later change. If a tile never emits, or the group has no tiles,
        // nothing is emitted and lastOrNull gives null.
        val r = combine(rewardContent.content) {
            it.toList()
        }.timeoutWithoutException()

        // A null result skips the whole section. The last list holds each tile's settled state
        // (single() threw as soon as a tile emitted its loading state before its result).
        val response = r.lastOrNull() ?: return

        // Tiles not in Success are dropped. For example, with three tiles where one failed, only
        // two reach tileMapper.
        val value = response.filter { it.state == LoadingState.Success }

        // This is still emitted when no tile succeeded; the section then has empty content.
        emit(
            TileGroupDisplaySection(
                id = rewardContent.id,
                position = rewardContent.position,
                content = tileMapper(value)
            )
        )
    }
}
