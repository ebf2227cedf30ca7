/*
 * Holds a user identifier, environment and optional token provider, all mutable.
 */
package com.priverio.core

import com.priverio.rest.network.SBEnvironment
import com.priverio.tokenprovider.TokenProvider

class Session(
    var userIdentifier: String,
    var environment: SBEnvironment,
    var tokenProvider: TokenProvider?
)
