package history

import android.app.Activity
import android.app.Application
import android.content.ContentUris
import android.content.Intent
import android.content.pm.ProviderInfo
import androidx.core.content.FileProvider
import app.compose.save.models.SaveActions
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import androidx.lifecycle.SavedStateHandle
import ai.prinolix.retake.android.screens.navtype.generateTypeNavType
import ai.prinolix.retake.android.screens.navtype.imageNavType
import app.collection.CollectionRepository
import app.compose.save.SaveState
import app.compose.save.SaveViewModel
import app.database.createDatabase
import app.datastore.Prefs
import app.datastore.createDataStore
import app.db.queries.AppDatabase
import app.entities.Asset
import app.entities.Collection2
import app.entities.Image
import app.entities.Prompt
import app.entities.Style
import app.entitlements.EntitlementsProvider
import app.entitlements.EntitlementsSaver
import app.entitlements.PremiumAwareImageSaver
import app.entitlements.PremiumSnapshotStore
import app.entitlements.ProductDetailsLoader
import app.entitlements.ProductsLoader
import app.media.TestMediaStore
import app.photo.ImageProcessor
import app.purchase.Period
import app.purchase.toDomain
import app.settings.launch.ImageImportCounter
import app.uuid.Uuid
import app.uuid.randomUuid
import billing.BillingStore
import billing.TestPlayAccount
import billing.createBillingClient
import billing.purchase
import generate.models.GenerateType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeFalse
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import outcome.Success
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileDescriptor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SaveAndHistoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = AppDatabase.createDatabase(context)
    private val collections = CollectionRepository(db)

    @After
    fun tearDown() = TestPlayAccount.reset()

    /** Waits on the main looper until [state] holds what [done] asks for. */
    private fun <S> await(state: StateFlow<S>, done: (S) -> Boolean): S {
        val watcher = CoroutineScope(Dispatchers.Main).launch { state.collect {} }
        val start = System.currentTimeMillis()
        while (!done(state.value) && System.currentTimeMillis() - start < 5_000) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        watcher.cancel()
        return state.value
    }

    /** A generated white picture, recorded in a collection the way generation records it. */
    private fun generatedImage(): Pair<Collection2, Image> = runBlocking {
        val collection = Collection2(Uuid.randomUuid(), emptyList())
        val image = Image(Uuid.randomUuid(), Style(id = 1, title = "Studio", asset = Asset.Image("s.webp"), prompt = Prompt.Single("p")),
            "images/${collection.id}/result.png", "photo.jpg", Prompt.Args.None)
        File(context.filesDir, "images/${collection.id}").mkdirs()
        File(context.filesDir, image.path).outputStream().use {
            Bitmap.createBitmap(IntArray(200 * 150) { Color.WHITE }, 200, 150, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        db.collectionQueries.insert(collection.id.value)
        collections.saveImage(collection, image)
        collection to image
    }

    private fun premiumSnapshot(paid: Boolean): PremiumSnapshotStore = runBlocking {
        val prefs = Prefs.createDataStore(context, "save_premium_$paid")
        val store = BillingStore.createBillingClient(context)
        TestPlayAccount.paid = paid
        val yearly = (ProductDetailsLoader(store)(listOf(Period.YEARLY.toDomain())) as Success).value.single()
        store.purchase(Robolectric.buildActivity(Activity::class.java).create().get(), yearly, yearly.pricingSchemes.first())
        EntitlementsSaver(prefs)((ProductsLoader(store)() as Success).value)
        PremiumSnapshotStore(EntitlementsProvider(prefs), CoroutineScope(Dispatchers.Default)).also {
            val start = System.currentTimeMillis()
            while (it() != paid && System.currentTimeMillis() - start < 5_000) Thread.sleep(10)
        }
    }

    private fun saveViewModel(image: Image, paid: Boolean): SaveViewModel {
        val args = Bundle().apply {
            imageNavType.put(this, "image", image)
            generateTypeNavType.put(this, "generateType", GenerateType.AiCharacter)
        }
        val handle = SavedStateHandle(args.keySet().associateWith { args.get(it) })
        val counter = object : ImageImportCounter { override suspend fun incrementImageImportCount() = 0 }
        return SaveViewModel(handle, ImageProcessor(context),
            PremiumAwareImageSaver(ImageProcessor(context), premiumSnapshot(paid)), counter) { true }
    }

    /** Opens the Save screen's view model on [image] and returns the picture written to MediaStore. */
    private fun save(image: Image, paid: Boolean): List<Int> {
        TestMediaStore.install()
        val written = ByteArrayOutputStream()
        shadowOf(context.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), written)
        val viewModel = saveViewModel(image, paid)
        assertEquals(SaveState(image), await(viewModel.state) { it.image != null })
        return BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size()).let { b ->
            IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }.toList()
        }
    }

    @Test
    fun savedResultLandsInMediaStoreWatermarkedForFreeUsersOnlyAndShowsInHistory() {
        assumeFalse(System.getProperty("os.arch").startsWith("aarch"))
        assumeTrue(runCatching { FileDescriptor::class.java.getDeclaredField("fd").isAccessible = true }.isSuccess)
        val (collection, image) = generatedImage()

        assertNotEquals(List(200 * 150) { Color.WHITE }, save(image, paid = false))
        assertEquals(List(200 * 150) { Color.WHITE }, save(image, paid = true))

        val history = await(HistoryViewModel(collections, SavedStateHandle()).state) { it.collection != null }
        assertEquals(collection.copy(images = listOf(image)), history.collection)
        assertEquals(image, history.selectedImage)
    }

    @Test
    fun historyWithNothingSavedIsEmpty() {
        val viewModel = HistoryViewModel(collections, SavedStateHandle())
        val state = await(viewModel.state) { false }
        assertNull(state.collection)
        assertNull(state.selectedImage)
    }

    @Test
    fun shareSendsTheImageAndMessageToTheSystemChooser() {
        TestMediaStore.install()
        val provider = ProviderInfo().apply {
            authority = "${context.packageName}.provider"
            name = FileProvider::class.java.name
            packageName = context.packageName
            grantUriPermissions = true
            metaData = Bundle().apply { putInt("android.support.FILE_PROVIDER_PATHS", app.R.xml.file_paths) }
        }
        shadowOf(context.packageManager).addOrUpdateProvider(provider)
        // On a device the pictures folder lies under external storage; Robolectric keeps them apart.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).parentFile!!.toPath())
        Robolectric.buildContentProvider(FileProvider::class.java).create(provider)
        val (_, image) = generatedImage()
        saveViewModel(image, paid = false).onAction(SaveActions.Share("https://share.example/app"))
        shadowOf(Looper.getMainLooper()).idle()

        val intent = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, intent.action)
        assertNull(intent.`package`)
        assertEquals("image/png", intent.type)
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://share.example/app"))
        assertEquals("${image.id}.png", intent.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)
    }
}
