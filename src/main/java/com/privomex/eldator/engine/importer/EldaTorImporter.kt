/*
 * Turns a package stream into a playable project. The stream is unpacked into resources, the scene
 * JSON is decoded, the shared ShapeDefinitionRegistry is cleared and refilled, bitmaps are
 * preloaded into a per-import cache, and sound bytes are gathered. Each scene document then gets a
 * factory that builds a fresh SceneGraph with the shared inputs and emitter definitions. The
 * document's first graph is made by calling that factory once. Because the registry is cleared on
 * every build, only the most recent import's custom shapes remain registered.
 */
package com.privomex.eldator.engine.importer

import androidx.compose.ui.graphics.ImageBitmap
import app.motion.model.ParticleEmitter
import app.motion.model.SceneNode
import com.privomex.eldator.engine.SceneGraph
import eldator.signal.EldaTorSignalInput
import com.privomex.eldator.engine.model.ShapeDefinitionRegistry
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/**
 * Converts a serialized package into a playable [EldaTorProject].
 */
class EldaTorImporter(
    private val json: Json = Json { configureJson(this) }
) {
    // These hooks are consulted when the package lacks an asset. Both default to returning null,
    // so without them only bundled files are used, plus decodeBitmapPath for bitmaps.
    data class Options(
        val resolveBitmap: (String) -> ImageBitmap? = { null },
        val resolveSoundAsset: (String) -> SoundAssetData? = { null }
    )

    @Throws(IOException::class)
    fun parse(stream: InputStream, options: Options = Options()): EldaTorProject {
        val resources = extractPackage(stream)
        // use closes the extracted resources both after buildProject returns and after it throws.
        return resources.use { buildProject(it, options) }
    }

    private fun buildProject(resources: PackageResources, options: Options): EldaTorProject {
        val editorFile = json.decodeFromString(EldaTorEditorFile.serializer(), resources.sceneJson)
        // Clearing before registering keeps custom shapes from an earlier import out of this one.
        // A library with no custom shapes leaves the registry empty.
        ShapeDefinitionRegistry.clear()
        editorFile.library?.getCustomShapeList()?.takeIf { it.isNotEmpty() }?.let { custom ->
            ShapeDefinitionRegistry.register(custom)
        }

        val bitmapAssets = editorFile.library?.toBitmapAssetMap().orEmpty()
        val assetDirectory = resources.assetDirectory
        val bitmapCache = mutableMapOf<String, ImageBitmap?>()
        // Bitmaps are loaded up front, so scene builds mostly hit the cache. Assets with a blank
        // name are skipped.
        bitmapAssets.values.forEach { asset ->
            val resource = asset.assetName.takeIf { it.isNotBlank() } ?: return@forEach
            resolveBitmap(bitmapCache, assetDirectory, options, resource)
        }
        val soundAssets = editorFile.library?.soundAssetsByName().orEmpty()
        val emitterDefinitions = editorFile.library?.emitterDefinitionsByName().orEmpty()
        // This closure shares the same cache, so scene and emitter builds reuse the bitmaps
        // preloaded above.
        val bitmapResolver: (String) -> ImageBitmap? = { res -> resolveBitmap(bitmapCache, assetDirectory, options, res) }

        val context = ImportContext(bitmapResolver, bitmapAssets, soundAssets, emitterDefinitions)

        // Resolve sound assets: project-bundled first, then runtime-resolved by key.
        val soundAssetEntries = mutableListOf<EldaTorProject.SoundAsset>()
        // Names are deduplicated after trimming, so entries named "beep" and " beep " produce one
        // sound asset.
        val resolvedSoundNames = mutableSetOf<String>()
        soundAssets.values.forEach { entry ->
            val key = entry.assetName.trim()
            // add returns false for a name already seen, which is what skips duplicates.
            if (key.isEmpty() || !resolvedSoundNames.add(key)) return@forEach
            val bundledBytes = assetDirectory?.let { dir -> readFileBytes(dir, key) }
            val runtimeAsset = options.resolveSoundAsset(key)
            // Bundled bytes take precedence over runtime bytes, but the path can only come from
            // the runtime hook. If the package has bytes and the hook returns path "a.ogg", both
            // are kept. An entry with neither is silently dropped.
            val finalBytes = bundledBytes ?: runtimeAsset?.bytes
            val finalPath = runtimeAsset?.filePath?.takeIf { it.isNotBlank() }
            if (finalBytes != null || finalPath != null) {
                soundAssetEntries += EldaTorProject.SoundAsset(key, finalBytes, finalPath)
            }
        }

        // Shared signal input definitions (assigned to all scene graphs).
        val sharedInputs = editorFile.signals?.let { buildSignalInputs(it) }.orEmpty()

        // Emitter definitions with their node factories.
        val emitterDefs = emitterDefinitions.mapValues { (_, dto) ->
            SceneGraph.EmitterDefinitionEntry(
                factory = { createEmitterFactory(dto, context) },
                shapeColorMode = ParticleEmitter.ShapeColorMode.parse(dto.shapeColorMode),
                shapeColorPalette = dto.shapeColorPalette.orEmpty().map { it.toColor() },
            )
        }

        // Each document's graph is built eagerly here, and its factory is kept so the scene can be
        // rebuilt later from the same DTO.
        val sceneDocuments = editorFile.getSceneDocuments().map { sceneDoc ->
            // Build factory that creates a fresh SceneGraph for this document.
            val factory: () -> SceneGraph = {
                buildScene(sceneDoc, this, context, sharedInputs, emitterDefs)
            }
            EldaTorProject.SceneDocument(
                id = sceneDoc.id,
                name = sceneDoc.name,
                notes = sceneDoc.notes,
                sceneGraph = factory(),
                autoAdvanceSeconds = sceneDoc.autoAdvanceSeconds,
                factory = factory
            )
        }.ifEmpty {
            // With no scene documents, a single empty document with a random id is added, so the
            // entry-scene lookup below always has a first element.
            val uid = UUID.randomUUID().toString()
            val factory: () -> SceneGraph = { createEmptyScene(sharedInputs) }
            listOf(
                EldaTorProject.SceneDocument(
                    id = uid,
                    name = "Untitled Scene",
                    notes = null,
                    sceneGraph = factory().also { if (sharedInputs.isNotEmpty()) it.setInputs(sharedInputs) },
                    autoAdvanceSeconds = null,
                    factory = factory
                )
            )
        }

        // The match ignores case, but the document's own id is stored. With no match or no entry
        // id, the first document is used. The list is never empty here.
        val entryId = editorFile.entrySceneId
            ?.let { entryId -> sceneDocuments.firstOrNull { it.id.equals(entryId, ignoreCase = true) }?.id }
            ?: sceneDocuments.first().id

        return EldaTorProject(
            sceneDocuments = sceneDocuments,
            entrySceneId = entryId,
            sharedInputs = sharedInputs,
            canvasProfileId = editorFile.canvasProfileId,
            canvasLogicalSize = editorFile.canvasLogicalSize?.toDpSize(),
            soundAssets = soundAssetEntries
        )
    }

    // This runs lazily each time the definition's factory is invoked, producing a new template
    // node. It passes allowEmitter = false, and exceptions from buildNode propagate to the caller.
    private fun createEmitterFactory(
        emitterDto: EmitterDefinitionDto,
        context: ImportContext
    ): SceneNode? {
        return buildNode(emitterDto.template, context, allowEmitter = false)
    }

    private fun buildScene(
        editorDto: SceneDocumentDto,
        importer: EldaTorImporter,
        context: ImportContext,
        sharedInputs: List<EldaTorSignalInput>,
        emitterDefinitions: Map<String, SceneGraph.EmitterDefinitionEntry>
    ): SceneGraph {
        val nodes = mutableListOf<SceneNode>()
        // Each node is built inside runCatching, so a node that throws is dropped without aborting
        // the rest of the scene.
        editorDto.scene.nodes.forEach { nodeDto ->
            val nodeResult = runCatching { buildNode(nodeDto, context) }
            val thrown = nodeResult.exceptionOrNull()
            if (thrown != null) {
                // Failure details are read here but not reported; the node is skipped.
                nodeDto.name
                nodeDto.type
                thrown.message
            }
            // getOrNull yields null both on failure and when buildNode returns null, and either
            // way the node is left out.
            nodeResult.getOrNull()?.let(nodes::add)
        }

        val graph = SceneGraph(initialNodes = nodes)
        // setStage is called even with a null style when the scene has no background.
        val style = editorDto.scene.backgroundStyle?.let(::buildVisualStyle)
        graph.setStage(style)
        // Inputs and emitter definitions are only assigned when non-empty, leaving the graph's own
        // defaults otherwise.
        if (sharedInputs.isNotEmpty()) graph.setInputs(sharedInputs)
        if (emitterDefinitions.isNotEmpty()) graph.setDefinitions(emitterDefinitions)
        return graph
    }

    // Backs the fallback document when the file has no scenes, giving it only the shared inputs.
    private fun createEmptyScene(sharedInputs: List<EldaTorSignalInput>): SceneGraph {
        val graph = SceneGraph(initialNodes = emptyList())
        if (sharedInputs.isNotEmpty()) graph.setInputs(sharedInputs)
        return graph
    }

    // The lookup order is cache, then a file in the asset directory, then options.resolveBitmap,
    // then decodeBitmapPath. The first non-null result wins and is stored.
    private fun resolveBitmap(
        cache: MutableMap<String, ImageBitmap?>,
        assetDirectory: File?,
        options: Options,
        resourceKey: String
    ): ImageBitmap? {
        if (resourceKey.isBlank()) return null
        // A cached null counts as a miss for the elvis operator, so keys that failed to load are
        // resolved again on every call.
        return cache[resourceKey] ?: run {
            (
                assetDirectory?.let { dir ->
                    loadBitmapFile(dir, resourceKey)
                }
                    ?: options.resolveBitmap(resourceKey)
                    ?: decodeBitmapPath(resourceKey)
                )
                .also { cache[resourceKey] = it }
        }
    }

    companion object {
        private fun configureJson(builder: JsonBuilder) {
            // Unknown fields in the scene JSON are ignored instead of failing decoding. With
            // explicitNulls off, absent nullable fields decode as null.
            builder.ignoreUnknownKeys = true
            builder.explicitNulls = false
        }
    }

    // Either field may be null. The importer keeps a sound only if it ends up with bytes or a
    // non-blank path.
    data class SoundAssetData(
        val bytes: ByteArray? = null,
        val filePath: String? = null
    )
}
