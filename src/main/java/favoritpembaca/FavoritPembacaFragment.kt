/*
 * Shows the readers' favourite articles in a list fed by the view model's favourites LiveData. The
 * view asks for them once when it is created and again on each pull or retry, and render turns
 * every result into the shimmer, list, empty and error views. The fetched rows live in items,
 * which the inline adapter reads by position, so items must change only together with a notify
 * call. The binding exists only between onCreateView and onDestroyView, and render and showError
 * return early when it is gone.
 */
package favoritpembaca

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.paywall2.hide
import app.paywall2.show
import app.result.ApiResult
import app.routing.DeepLinkRouter
import app.snackbar.ErrorPageHelper
import app.ui.binding.FragmentFavoritPembacaBinding
import app.ui.binding.ItemListArticleFavoritePembacaBinding
import article.viewholder.FavoriteViewHolder
import c60.ShareContent
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.refactor.presentation.view.sidenav.rubric.viewmodel.RubricNewsListViewModel
import id.kompas.app.service.model.cds.favorite.FavoriteArticle
import id.kompas.app.service.model.cds.favorite.Result

/**
 * The "Favorit Pembaca" tab: the readers' favourite articles, refreshed by a pull. A row opens
 * the article through the dashboard's deep-link routing; the share icon opens the share sheet.
 */
class FavoritPembacaFragment : Fragment(), FavoriteViewHolder.FavoriteClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
     * view.
     */
    private var _binding: FragmentFavoritPembacaBinding? = null
    /**
     * Scoped to this fragment, so its favourites outlive a configuration change but are not shared
     * with other fragments.
     */
    private val viewModel: RubricNewsListViewModel by viewModels()
    /**
     * The rows the adapter shows; each success replaces them whole and never appends.
     */
    private val items = mutableListOf<Result>()
    /**
     * Created with the fragment rather than with its view, so the same adapter is set on the new
     * RecyclerView each time the view is made again.
     */
    private val adapter = object : RecyclerView.Adapter<FavoriteViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FavoriteViewHolder(
            ItemListArticleFavoritePembacaBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            this@FavoritPembacaFragment
        )

        override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) =
            holder.bind(items[position], position)

        override fun getItemCount() = items.size
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFavoritPembacaBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = _binding ?: return
        binding.rvContent.layoutManager = LinearLayoutManager(requireContext())
        binding.rvContent.adapter = adapter
        // Pull-to-refresh, the first load and the retry all pass the same empty argument, so every
        // request fetches the same list.
        binding.srlContent.setOnRefreshListener { viewModel.getRubricFavorites("") }
        // Observed with the view's lifecycle, so delivery stops when the view is destroyed, and a
        // new view's observer gets the latest result again.
        viewModel.getFavoritesLiveData().observe(viewLifecycleOwner) { result -> render(result) }
        viewModel.getRubricFavorites("")
    }

    private fun render(result: ApiResult<FavoriteArticle>) {
        val binding = _binding ?: return
        // Only a loading state whose flag is set shows the shimmer; a loading state with the flag
        // cleared, and every other result, hides it.
        val loading = result is ApiResult.ApiLoading && result.isLoading
        // The pull spinner stops on any result, even a loading one, so only the shimmer shows
        // progress.
        binding.srlContent.isRefreshing = false
        if (loading) binding.shimmerContainer.show() else binding.shimmerContainer.hide()
        when (result) {
            is ApiResult.ApiSuccess -> {
                // A null list counts as empty, so the old rows are cleared and the empty view is
                // shown.
                val list = result.value.result.orEmpty()
                items.clear()
                items.addAll(list)
                @Suppress("NotifyDataSetChanged")
                adapter.notifyDataSetChanged()
                // A success hides any error page that an earlier failure left showing.
                binding.fragmentErrorState.root.hide()
                if (list.isEmpty()) binding.llEmpty.show() else binding.llEmpty.hide()
            }
            is ApiResult.ApiFailed -> showError("request-failed", result.code)
            is ApiResult.ApiNetworkFailed -> showError("no-internet", 0)
            else -> Unit
        }
    }

    /**
     * A network failure passes code 0. The page's buttons either repeat the same request or open
     * the Wi-Fi settings.
     */
    private fun showError(type: String, code: Int) {
        val binding = _binding ?: return
        binding.fragmentErrorState.root.show()
        ErrorPageHelper.showErrorState(
            page = binding.fragmentErrorState,
            type = type,
            resources = resources,
            code = code,
            listener = object : ErrorPageHelper.ErrorPageListener {
                override fun onTryAgainClick() {
                    // The page is hidden before the retry, and the next failure shows it again.
                    binding.fragmentErrorState.root.hide()
                    viewModel.getRubricFavorites("")
                }

                override fun onSettingsClick() {
                    startActivity(Intent("android.settings.WIFI_SETTINGS"))
                }
            }
        )
    }

    override fun onItemClick(item: Result) {
        BaseActivity.openUrl(requireActivity(), item.permalink, "Favorit Pembaca")
    }

    override fun onShareClick(item: Result) {
        DeepLinkRouter.showShareDialog(requireContext(), ShareContent.fromFavorite(item, false))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the destroyed views, so a result or error that arrives later finds no binding and
        // does nothing.
        _binding = null
    }
}
