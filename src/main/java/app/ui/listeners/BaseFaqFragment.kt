/*
 * Declares an abstract fragment that adds nothing to SessionFragment.
 */
package app.ui.listeners

import app.p2p.ui.SessionFragment

abstract class BaseFaqFragment : SessionFragment()
