/*
 * Holds the content of a screen for arranging tabs: a title and instruction, an ordered tab menu,
 * a section with two rubric actions, recommended rubrics and a footer button. Every class here is
 * Moshi-generated JSON and Parcelable, so one instance can be parsed and passed between Android
 * components. The companion object builds a fixed default instance, turns its menu into StaticTab
 * rows through toStaticTabs, and maps those rows through TabMapper into TABS. Its initializers run
 * top to bottom, so DEFAULT_ITEM has to stay above STATIC_TABS and STATIC_TABS above TABS.
 */
package id.kompas.app.refactor.domain.entities.home.personalization

import android.os.Parcelable
import base.BaseItem
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import mapper.TabMapper
import app.storage.entity.StaticTab
import news.tabs.TabContentAdapter

/**
 * Root model. The BaseItem overrides below return this same class and instance, so the model is
 * its own item type.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class PersonalizeTabsItem(
  val title: String,
  val instructionTop: String,
  val menuItems: List<MenuItem>,
  val sectionPilihanku: SectionPilihanku,
  val recommendationSection: RecommendationSection,
  val footerButton: FooterButton
) : BaseItem<PersonalizeTabsItem>(), Parcelable {

  companion object {

    const val MAX_SIZE = 8

    /**
     * Built-in content with six menu tabs, all locked, and twelve recommended rubrics. Each rubric
     * keeps the default isInitiation of false.
     */
    val DEFAULT_ITEM: PersonalizeTabsItem =
      PersonalizeTabsItem(
        title = "Atur Tab Menu",
        instructionTop = "Hapus dan atur urutan rubrik sesuai kebutuhan Anda.",
        menuItems = listOf(
          MenuItem(
            name = "Resep Harian",
            apiUrl = "https://cds.newsapp.example/api/v2/article/list/tag/x-hide-resepharian",
            isLocked = true
          ),
          MenuItem(
            name = "Berita Mitra",
            apiUrl = "https://api.newsapp.example/cds-middleware/api/v1/beritamitra",
            isLocked = true
          ),
          MenuItem(
            name = "Bisnis Harian",
            apiUrl = "https://cds.newsapp.example/api/v2/article/list/tag/x-hide-bisnisharian",
            isLocked = true
          ),
          MenuItem(
            name = "Berita Utama",
            apiUrl = "https://cds.newsapp.example/api/v2/article/list/tag/utama",
            isLocked = true
          ),
          MenuItem(
            name = "Terbaru",
            apiUrl = "https://cds.newsapp.example/api/v2/article/list",
            isLocked = true
          ),
          MenuItem(
            name = "Pilihanku",
            apiUrl = "https://cds.newsapp.example/api/v2/article/pilihanku",
            isLocked = true
          )
        ),
        sectionPilihanku = SectionPilihanku(
          rubricType = RubricAction(
            "Pilihanku - Belum Memilih",
            "https://api.newsapp.example/account/api/v2/users/rubrik"
          ),
          rubricSaveRemove = RubricAction(
            "Pilihanku - Save & Remove",
            "https://api.newsapp.example/account/api/v2/users/rubrik/add"
          ),
        ),
        recommendationSection = RecommendationSection(
          "Rekomendasi Tab",
          "Tambah rubrik sesuai kebutuhan Anda.",
          listOf(
            Rubric(
              "Kriminalitas",
              "https://cds.newsapp.example/api/v2/article/list/category/kriminalitas"
            ),
            Rubric(
              "Kesehatan",
              "https://cds.newsapp.example/api/v2/article/list/category/kesehatan"
            ),
            Rubric(
              "Olahraga",
              "https://cds.newsapp.example/api/v2/article/list/category/olahraga"
            ),
            Rubric(
              "Film",
              "https://cds.newsapp.example/api/v2/article/list/category/film"
            ),
            Rubric(
              "Puisi",
              "https://cds.newsapp.example/api/v2/article/list/category/puisi"
            ),
            Rubric(
              "Pendidikan & Kebudayaan",
              "https://cds.newsapp.example/api/v2/article/list/category/dikbud"
            ),
            Rubric(
              "Artikel Opini",
              "https://cds.newsapp.example/api/v2/article/list/category/artikel-opini"
            ),
            Rubric(
              "Investigasi",
              "https://cds.newsapp.example/api/v2/article/list/variants/investigasi"
            ),
            Rubric(
              "Kuliner",
              "https://cds.newsapp.example/api/v2/article/list/category/kuliner"
            ),
            Rubric(
              "Galeri Foto",
              "https://cds.newsapp.example/api/v2/article/list/type/photo-article"
            ),
            Rubric(
              "Tutur Visual",
              "https://cds.newsapp.example/api/v2/article/list/category/tutur-visual"
            ),
            Rubric(
              "Cerpen",
              "https://cds.newsapp.example/api/v2/article/list/category/cerpen-hiburan"
            )
          )
        ),
        footerButton = FooterButton(
          "Kembali ke Pengaturan Awal",
          "refresh"
        )
      )

    /**
     * Tab rows derived from DEFAULT_ITEM using TabContentAdapter.EMPTY_NAMES as the name filter.
     * If that list is empty, all six default tabs come through with orderIndex 0 to 5.
     */
    val STATIC_TABS = DEFAULT_ITEM.toStaticTabs(TabContentAdapter.EMPTY_NAMES)

    /**
     * Converts each static row, in the same order, to the type TabMapper.fromStatic returns. It
     * reads STATIC_TABS, so it must be declared after it.
     */
    val TABS = STATIC_TABS.map { TabMapper.fromStatic(it) }


    // An empty filter keeps every menu item; otherwise only items whose name is listed
    fun PersonalizeTabsItem.toStaticTabs(filter: List<String>) = menuItems.filter {
      // The index is assigned after filtering, so the order follows menuItems, not the filter, and
      // stays gapless. For example, filter ["Pilihanku", "Terbaru"] gives Terbaru orderIndex 0 and
      // Pilihanku orderIndex 1. A name repeated in the filter does not duplicate a tab, but two
      // menu items with the same listed name are both kept.
      if (filter.isEmpty().not())
        filter.contains(it.name)
      else
        true
    }.mapIndexed { index, item ->
      StaticTab(
        name = item.name,
        apiUrl = item.apiUrl,
        isLocked = item.isLocked,
        orderIndex = index
      )
    }
  }

  /**
   * Reports the runtime class of the instance.
   */
  override fun itemClass(): Class<out PersonalizeTabsItem> {
    return javaClass
  }

  /**
   * The item is itself, so no conversion or copy happens.
   */
  override fun asItem(): PersonalizeTabsItem {
    return this
  }

  /**
   * One tab entry. toStaticTabs copies its name, apiUrl and isLocked directly onto a StaticTab.
   */
  @Parcelize
  @JsonClass(generateAdapter = true)
  data class MenuItem(
    val name: String,
    val apiUrl: String,
    val isLocked: Boolean
  ) : Parcelable

  /**
   * Pairs two endpoint actions. The default pairs a listing URL with a separate add URL.
   */
  @Parcelize
  @JsonClass(generateAdapter = true)
  data class SectionPilihanku(
    val rubricType: RubricAction,
    val rubricSaveRemove: RubricAction
  ) : Parcelable

  /**
   * A label plus the endpoint that the action targets.
   */
  @Parcelize
  @JsonClass(generateAdapter = true)
  data class RubricAction(
    val name: String,
    val apiUrl: String
  ) : Parcelable


  /**
   * Header text and the list of rubrics offered for adding.
   */
  @Parcelize
  @JsonClass(generateAdapter = true)
  data class RecommendationSection(
    val title: String,
    val instruction: String,
    val rubrics: List<Rubric>
  ) : Parcelable

  /**
   * Label and icon name of the bottom button. The default uses "refresh".
   */
  @Parcelize
  @JsonClass(generateAdapter = true)
  data class FooterButton(
    val text: String,
    val icon: String
  ) : Parcelable

  /**
   * isInitiation has a default value, so the generated adapter can fill it when the JSON omits the
   * field, and Kotlin callers may leave it out.
   */
  @Parcelize
  @JsonClass(generateAdapter = true)
  data class Rubric(
    val name: String,
    val apiUrl: String,
    val isInitiation: Boolean = false
  ) : Parcelable
}
