/*
 * Hosts the address book navigation graph, installs the toolbar as the action bar and routes back
 * presses. onCreate creates a disabled back callback, and setupToolbar adds a destination listener
 * that enables it only on the address book destination. While enabled, a back press becomes a
 * FragmentEvent.BackPressed sent through the view model. A RESULT_OK result for request code 667
 * goes to the function from addressBookCountryConfig.
 */
package com.renvalio.addressbook.ui.addressbook.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.renvalio.addressbook.R
import event.FragmentEvent
import logging.logMessage

/**
 * Implementing () -> String lets the activity itself be passed as the name supplier, as in
 * logMessage(this).
 */
class AddressBookActivity : BaseActivity(), () -> String {

    companion object {
        private const val AUTOCOMPLETE_REQUEST_CODE = 667
    }

    override fun invoke(): String = "AddressBookActivity"
    /**
     * Must be assigned before a matching activity result arrives, or reading it throws.
     */
    lateinit var addressBookCountryConfig: AddressBookCountryConfig

    private val viewModel: AddressBookViewModel by viewModels()
    private lateinit var toolbar:  Toolbar

    private fun sendBackEvent() {
        viewModel.sendFragmentEvent(FragmentEvent.BackPressed)
    }

    private fun setActionBarTitle(title: Int) {
        // The !! holds because setupToolbar sets the support action bar before adding the listener
        // that calls this.
        supportActionBar!!.setTitle(title)
    }

    private fun observeNavigation(navController: NavController, callback: OnBackPressedCallback) {
        // The back callback is only active while the address book fragment is shown
        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.id.addressbookFragment) {
                logMessage(this) { "AddressBookFragment showing" }
                setActionBarTitle(R.string.title_address_book)
                callback.isEnabled = true
            } else {
                callback.isEnabled = false
            }
        }
    }

    private fun setupToolbar(navController: NavController, callback: OnBackPressedCallback) {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        // Going through the dispatcher makes the toolbar arrow obey the same callback as system
        // back.
        toolbar.setNavigationOnClickListener { view ->
            onBackPressedDispatcher.onBackPressed()
        }

        observeNavigation(navController, callback)
    }



    @Deprecated(
        "Deprecated in Java",
        ReplaceWith("super.onActivityResult(requestCode, resultCode, data)")
    )
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            addressBookCountryConfig.get()(data, this, viewModel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.global_activity_addressbook)

        // While disabled, the dispatcher falls back to default back handling.
        val callback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                sendBackEvent()
            }
        }
        onBackPressedDispatcher.addCallback(this, callback)

        // Works only after setContentView, since this layout contains the nav host.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        setupToolbar(navHostFragment.navController, callback)        
    }
}
