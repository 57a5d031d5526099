/*
 * Pairs an ImmutablePrefs store with the String-to-T parser used by observeValue and getValue.
 */
package app.preferences

import app.datastore.ImmutablePrefs

internal class PreferenceHolderImpl<T>(
    override val preferences: ImmutablePrefs,
    override val serializer: (String) -> T
) : PreferenceHolder<T>
