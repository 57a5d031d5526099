package ai.prinolix.android.ads.models

/**
 * What the user earned by watching a full-screen ad to its end.
 */
open class Reward(val type: String, val amount: Int) {
    override fun toString(): String = "Reward(type=$type, amount=$amount)"
}
