package app.imagestore

/** The kind of image an upload makes: the same enum as app.effects.ResultType. */
typealias ImageKind = app.effects.ResultType
