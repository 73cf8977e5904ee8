/*
 * Hosts a tabbed editor for one prospect record: it reads an id and status from the launching
 * intent, hands them to an activity-scoped view model, and binds a ViewPager2 of page fragments to
 * tabs. The status held in the view model drives the window title and which toolbar actions are
 * visible. Save, draft and delete actions validate or confirm through the view model, show a
 * dialog on errors, and otherwise persist and close. Every exit ends in closeActivity, which
 * returns the prospect id with result code 106, and editable records ask for confirmation first.
 */
package br.com.syrivel.svmobileapp._view

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import br.com.syrivel.svmobileapp._model._ProspectModel
import br.com.syrivel.svmobileapp._model._enum._ProspectStatus
import br.com.syrivel.svmobileapp._model._enum._pages._ProspectsPages
import br.com.syrivel.svmobileapp._view.adapter._NewProspectPagesAdapter
import br.com.syrivel.svmobileapp._view.fragment.dialog._DecisionDialogFragment
import br.com.syrivel.svmobileapp._view.fragment.dialog._ValidDialogFragment
import br.com.syrivel.svmobileapp._view.listener._DecisionDialogListener
import br.com.syrivel.svmobileapp._viewmodel._NewProspectEditViewModel
import br.com.syrivel.svmobileapp.svmobileapp.R

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class _NewProspectEditActivity : AppCompatActivity() {
    private lateinit var prospectPagesAdapter: _NewProspectPagesAdapter
    private lateinit var viewPagerProspect: ViewPager2
    private lateinit var tabProspect: TabLayout

    private lateinit var viewModel: _NewProspectEditViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout._activity_new_prospect_edit)

        // Both extras are required: a missing bundle throws, and the cast fails unless status was
        // put as a serialized _ProspectStatus.
        val id = intent.extras!!.getLong("id")
        val status = intent.extras!!.getSerializable("status") as _ProspectStatus

        // The view model is initialized before the adapter and the status observer are set up.
        viewModel = ViewModelProvider(this).get(_NewProspectEditViewModel::class.java)
        viewModel.initializeEnvironment(id, status)

        // Get the ViewPager and set its PagerAdapter so that it can display items
        val pagess = _ProspectsPages.values()
        prospectPagesAdapter = _NewProspectPagesAdapter(this, pagess)
        viewPagerProspect = findViewById(R.id.viewPagerProspect)
        tabProspect = findViewById(R.id.tabLayoutProspect)
        viewPagerProspect.adapter = prospectPagesAdapter
        // Keeps one neighbouring page on each side alive besides the visible one.
        viewPagerProspect.offscreenPageLimit = 1
        // Tab labels come from the same enum order passed to the adapter, so position i names the
        // page the adapter shows at i.
        TabLayoutMediator(tabProspect, viewPagerProspect) { tab, position ->
            tab.text = _ProspectsPages.values()[position].title.uppercase()
        }.attach()

        observation()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu._menu_prospect_edit, menu)
        // If status is still null when the menu is built, no visibility is changed and the menu
        // resource defaults apply.
        viewModel.status.value?.let {
            if (!it.canChangeDraft) menu.findItem(R.id.MENU_PROSPECT_EDIT_SAVE_DRAFT)?.isVisible = false
            if (!it.canChangeFinish) {
                menu.findItem(R.id.MENU_PROSPECT_EDIT_SAVE)?.isVisible = false
                menu.findItem(R.id.MENU_SALE_SAVE_FINISH_SYNCHRONIZE)?.isVisible = false
            }
            // Delete is shown only in IS_DELETE status; a status with canChangeDraft false and
            // canChangeFinish true hides only the draft item.
            if (it == _ProspectStatus.IS_DELETE) {
                menu.findItem(R.id.MENU_PROSPECT_EDIT_DELETE)?.isVisible = true
                // Set the icon color to white
                menu.findItem(R.id.MENU_PROSPECT_EDIT_DELETE)?.icon?.let { icon ->
                    DrawableCompat.setTint(icon, ContextCompat.getColor(this, R.color.app_white))
                }

            } else {
                menu.findItem(R.id.MENU_PROSPECT_EDIT_DELETE)?.isVisible = false
            }
        }
        return true
    }

    /**
     * Back press takes the same confirmation path as the up arrow.
     */
    override fun onBackPressed() {
        onCloseActivity()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The framework up arrow is handled before the when, so it never reaches super.
        if (item.getItemId() == android.R.id.home) { // Trata o botão de voltar
            onCloseActivity()
            return true
        }
        // Handle toolbar buttons
        when (item.itemId) {
            // R.id.home is the app's own id, not android.R.id.home, and closes without any
            // confirmation.
            R.id.home -> closeActivity()
            R.id.MENU_PROSPECT_EDIT_SAVE_DRAFT -> saveDraft()
            R.id.MENU_PROSPECT_EDIT_SAVE -> savePending()
            R.id.MENU_PROSPECT_EDIT_DELETE -> deleteItem()
        }
        // Super is still called after an action runs, and its result is returned instead of true.
        return super.onOptionsItemSelected(item)
    }

    private fun observation() {
        viewModel.status.observe(this) {
            // A status that is neither NEW nor IS_DELETE and has canEdit false gets the view-only
            // title.
            title = when (it) {
                _ProspectStatus.NEW -> getString(R.string.TITLE_MENU_NEW_PROSPECT)
                _ProspectStatus.IS_DELETE -> getString(R.string.TITLE_MENU_DELETE_PROSPECT)
                else -> if (it.canEdit) getString(R.string.TITLE_MENU_EDIT_PROSPECT) else getString(R.string.TITLE_MENU_VIEW_PROSPECT)
            }
        }
    }

    private fun savePending() {
        //forç a graabação de texto no dto , antes da validação
        viewModel._focus?.clearFocus()

        // A non-empty map means at least one invalid item; the dialog lists them and the screen
        // stays open. An empty map saves as pending and closes without asking.
        viewModel.validAllListMessage().let { messageMap ->
            if (messageMap.size > 0) {
                val validDialogFragment = _ValidDialogFragment().apply {
                    setDetail("O sistema apresentou os erros abaixo...")
                    this.setListOfInvalidItems(messageMap)
                }
                validDialogFragment.show(supportFragmentManager, validDialogFragment.tag)
            } else {
                viewModel.savePending()
                onCloseActivity(true)
            }
        }
    }

    private fun saveDraft() {
        //força a gravação de texto no dto , antes da validação
        viewModel._focus?.clearFocus()

        // Same flow as savePending, but using the draft validation and the draft save.
        viewModel.validSaveDraft().let { messageMap ->
            if (messageMap.size > 0) {
                val validDialogFragment = _ValidDialogFragment().apply {
                    setDetail("Para salvar como rascunho, corrija os erros abaixo...")
                    this.setListOfInvalidItems(messageMap)
                }
                validDialogFragment.show(supportFragmentManager, validDialogFragment.tag)
            } else {
                viewModel.saveDraft()
                onCloseActivity(true)
            }
        }
    }

    private fun deleteItem() {
        val listener = object : _DecisionDialogListener {
            override fun onClickConfirm() {
                // The activity closes only when deleteItem reports success; on false it stays
                // open.
                if (viewModel.deleteItem()) onCloseActivity(true)
            }
        }

        val sincFragment = _DecisionDialogFragment().apply {
            attachListener(listener)
            setDetail("Tem certeza que deseja excluir o item? ")
            setCheckConfirm(true)
            setWarning(true)
        }
        sincFragment.show(supportFragmentManager, sincFragment.tag)
    }

    private fun closeActivity() {
        viewModel._focus?.clearFocus()
        // Retorno de dados para a activity que chamou
        val intent = Intent()
        val params = Bundle().apply {
            // Throws if the prospect is not loaded or its id is null.
            putLong("id", viewModel.prospect.value?.id!!)
        }
        intent.putExtras(params)
        // The caller receives result code 106 together with the id extra.
        setResult(106, intent)
        finish()
    }

    private fun onCloseActivity(autoConfirmation: Boolean = false) {
        // A true autoConfirmation, passed after a successful save or delete, skips the dialog;
        // read-only records also close directly, and a null status throws here.
        if (!autoConfirmation && viewModel.status.value?.canEdit!!) {
            val listener = object : _DecisionDialogListener {
                override fun onClickConfirm() {
                    //é um novo cadastro, ao sair será excluido não terá log
                    if (viewModel.prospect.value?.status == _ProspectStatus.NEW) viewModel.deleteItem()
                    closeActivity()
                }
            }

            val decisionDialogFragment = _DecisionDialogFragment().apply {
                attachListener(listener)
                // The extra warning about losing the data is added only for NEW records.
                if (viewModel.prospect.value?.status == _ProspectStatus.NEW) setDetail(
                    "Ao sair os dados deste cadastro serão  excluidos!")
                setQuestion(this@_NewProspectEditActivity.getString(R.string._message_exit_edit_prospect))
                setCheckConfirm(true)
            }
            decisionDialogFragment.show(supportFragmentManager, decisionDialogFragment.tag)
        } else {
            closeActivity()
        }
    }

}
