/*
 * Hosts the address screen: it draws edge to edge, inflates a layout holding a navigation host,
 * and logs each time the address fragment becomes the shown destination.
 */
package com.renvalio.addressbook.ui.address.ui.activity

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import addressresources.R
import app.logging3.log

internal class AddressActivity : BaseAddressActivity(), () -> String by { "AddressActivity" } {
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.global_activity_address)
        // Must follow setContentView, which creates the host fragment from the layout; the cast
        // throws if that id holds no NavHostFragment.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        observeNavController(navHostFragment.navController)
    }
    private fun observeNavController(navController: NavController) {
        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.id.addressFragment) {
                log {"AddressFragment showing"}
            }
        }
    }
}
