package network

/** Whether the device has a usable internet connection. */
enum class NetworkState { CONNECTED, DISCONNECTED }

/** The same state under the names other files use. */
typealias Network = NetworkState
typealias NetworkStatus = NetworkState
