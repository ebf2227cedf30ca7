package com.priverio.registration

import j.k.e.m_2

import v.d
import v.h0.a
import v.h0.f_2
import v.h0.i_2
import v.h0.o_2
import v.h0.p_2
import v.h0.t_2

/**
 * Every call returns an unexecuted call object; the email, username and registration calls carry a
 * client bearer token, while the password strength and temporary password calls send none.
 */
internal interface RegistrationApi {

    @f_2("users/emailAvailability")
    fun checkEmailAvailability(
        @i_2("Authorization") clientBearerAuthentication: String,
        @t_2("email") email: String
    ): d<m_2>

    @f_2("users/usernameAvailability")
    fun checkUsernameAvailability(
        @i_2("Authorization") clientBearerAuthentication: String,
        @t_2(value = "username") username: String,
        @t_2(value = "credentialType") credentialType: String
    ): d<m_2>

    @o_2("users")
    fun registerUser(
        @i_2("Authorization") clientBearerAuthentication: String,
        @a userDetails: UserBody
    ): d<m_2>

    @o_2("users/passwordStrength")
    fun checkPasswordStrength(@a password: PasswordStrengthBody): d<PasswordStrengthModel>

    @p_2("users/resettemppassword")
    fun resetTemporaryPassword(@a resetTempPassword: ResetTempPasswordBody): d<m_2>

    companion object {
        const val AUTHORIZATION_HEADER = "Authorization"
    }
}
