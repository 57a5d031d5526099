/*
 * Wires the collection feature into Koin: the data module supplies the file system and database,
 * and one CollectionRepository singleton serves as CollectionSource. The image and category
 * repositories receive function references to that shared source.
 */
package app.collection

import app.database.createDatabase
import app.db.queries.AppDatabase
import app.repository.CategoryRepository
import database.ImageDao
import app.repository.CollectionRepository as ImagesRepository
import okio.FileSystem
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import storage.AppFilesFileSystem

val module: Module = module {
    includes(createDataModule())
    // bind lets get<CollectionSource>() resolve to this same singleton instance.
    singleOf(::CollectionRepository) bind CollectionSource::class
    single<ImageDao> { CollectionImageDao(get()) }
    single<ImagesRepository> { ImagesRepository(get<CollectionSource>()::observeImages) }
    single<CategoryRepository> { get<CollectionSource>().let { source -> CategoryRepository(source::listCollections) } }
}

fun createDataModule() = module {
    single<FileSystem> { AppFilesFileSystem(get()) }
    single<AppDatabase> { AppDatabase.createDatabase(get()) }
}
