package imagestore

/** The kind of image an upload makes: the same enum as app.effects.ResultType. */
typealias ImageStyle = app.effects.ResultType
