package app.collection

import app.entities.Image
import app.entities.Prompt
import app.entities.Style
import app.uuid.Uuid
import app.uuid.toUuid
import kotlinx.serialization.json.Json

/** Maps a stored image row to an [Image]; style and args are stored as JSON. */
fun images(
    id: String,
    collectionId: String,
    path: String,
    style: String,
    base: String,
    args: String
): Image {
    // Throws if stored style or args JSON no longer matches the Style or Prompt.Args serializers.
    return Image(
        id = Uuid.toUuid(id),
        style = Json.decodeFromString(Style.serializer(), style),
        path = path,
        base = base,
        args = Json.decodeFromString(Prompt.Args.serializer(), args)
    )
}
