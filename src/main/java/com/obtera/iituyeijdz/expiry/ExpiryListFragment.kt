package com.obtera.iituyeijdz.expiry

import androidx.fragment.app.Fragment
import com.privolix.bus.gjdl.R

/**
 * The "mine" tab of the main page: a page with its title.
 */
class ExpiryListFragment : Fragment(R.layout.fragment_expiry_list)
