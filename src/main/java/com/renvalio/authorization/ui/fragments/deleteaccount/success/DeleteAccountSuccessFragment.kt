/*
 * Shows the account-deletion success screen and passes its close action up to the hosting
 * activity. Because the view model is activity-scoped, the Close event sent from the click
 * listener reaches the activity rather than staying with this fragment. The presenter is built in
 * onViewCreated from the binding, the listener and an injected string picker. Both the binding and
 * the presenter are released in onDestroyView.
 */
package com.renvalio.authorization.ui.fragments.deleteaccount.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.renvalio.authorization.ui.activity.ActivityResultEvent
import dagger.hilt.android.AndroidEntryPoint
import databinding.DeleteAccountSuccessBinding
import javax.inject.Inject
import result.ActivityResultViewModel
import strings.VariantStringPicker

@AndroidEntryPoint
class DeleteAccountSuccessFragment : Hilt_DeleteAccountSuccessFragment() {

    /**
     * activityViewModels gives the same instance that the activity and its other fragments see.
     */
    private val viewModel: ActivityResultViewModel by activityViewModels()
    private var binding: DeleteAccountSuccessBinding? = null
    private var presenter: DeleteAccountSuccessPresenter? = null

    private val requireBinding
        get() = binding!!

    @Inject
    lateinit var variantStringPicker: VariantStringPicker

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DeleteAccountSuccessBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = DeleteAccountSuccessPresenter(
            binding = requireBinding,
            actionListener = ActionListener(),
            variantStringPicker = variantStringPicker
        )
    }

    inner class ActionListener : DeleteAccountSuccessPresenter.ActionListener {

        override fun onCloseClicked() {
            viewModel.sendActivityResultEvent(
                ActivityResultEvent.Close
            )
        }
    }
}
