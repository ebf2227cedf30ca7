/*
 * Gson-mapped response of the password strength POST, holding a strength score and its bounds.
 */
package com.priverio.registration

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PasswordStrengthModel(
    @field:SerializedName("min_strength")
    val minStrength: Float,
    @field:SerializedName("max_strength")
    val maxStrength: Float,
    @field:SerializedName("strength")
    val strength: Float
) : Serializable {
    override fun toString(): String {
        // Output reads, for example, "<canonical name> min: 0.0 max: 4.0 strength: 2.5".
        return "${PasswordStrengthModel::class.java.canonicalName} min: $minStrength max: $maxStrength strength: $strength"
    }
}
