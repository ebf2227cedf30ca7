/*
 * Inflates the security code header layout without a parent, stores it in the inherited rootView
 * and returns it.
 */
package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.p2p.ui.SessionFragment
import com.banking.bankinglibrary.R

class SecurityCodeHeaderFragment : SessionFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.security_code_header_layout, null)
        return rootView
    }
}
