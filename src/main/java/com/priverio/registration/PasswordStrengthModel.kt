package com.priverio.registration

import j.k.e.u.b

import java.io.Serializable

data class PasswordStrengthModel(
    @field:b("min_strength")
    val minStrength: Float,
    @field:b("max_strength")
    val maxStrength: Float,
    @field:b("strength")
    val strength: Float
) : Serializable {
    override fun toString(): String {
        // Printed form is the class's canonical name followed by the three float fields.
        return "${PasswordStrengthModel::class.java.canonicalName} min: $minStrength max: $maxStrength strength: $strength"
    }
}
