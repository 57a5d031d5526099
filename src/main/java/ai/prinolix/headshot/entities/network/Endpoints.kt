package ai.prinolix.headshot.entities.network

/** The generation server's endpoints: the same class as network.Endpoints. */
typealias Endpoints = network.Endpoints
