package network

import org.koin.dsl.module

/** The device's network state. */
val networkModule = module {
    single<NetworkStatusProvider> { ConnectivityNetworkStatusProvider(get()) }
}
