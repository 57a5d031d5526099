package prompts

/**
 * The error a preference read gives when no value is stored under the key.
 */
object PromptsAsset : NoSuchElementException("No value is stored under this key")
