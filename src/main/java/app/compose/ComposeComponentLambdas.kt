/*
 * Holds composable lambdas as values, each a self-contained sample block. The lambdas with a
 * LazyItemScope receiver can be passed directly as lazy-list item content, while
 * subArticlesContent, with its ColumnScope receiver, is used only inside briefLiveReportItem. No
 * state is shared between them. Colours and text styles come from LocalAppColors,
 * LocalAppTypography and MaterialTheme, so each block takes its look from whatever theme surrounds
 * the place where it is invoked.
 */
package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.KompasApp
import app.ui.KompasBriefLogo as BriefLogo
import components.SwipeRightIcon
import components.TrailingIcon as ChevronRightIcon
import components.textHeadlineLarge
import components.textTitleBrief
import components.baseText as baseAppText
import androidx.compose.material3.Text as SimpleRichText
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.fromHtml
import app.compose.molecules.LiveReportSubArticle
import app.compose.molecules.TextCreator
import app.editorchoice.LiveReportContent
import logging.Logger
import model.ArticleDetail.LiveReport.Entry.ListItemData
import theme.LocalAppColors
import theme.AppTheme
import theme.LocalAppTypography
import theme.headingTypography

/**
 * Sample composable content blocks used by the compose component screens.
 */
object ComposeComponentLambdas {
  /**
   * Renders TestComponentPreview with no theme wrapper of its own, and has no receiver, so it can
   * also be handed to AppTheme as plain content.
   */
  val testComponentPreview: @Composable () -> Unit = {
      TestComponentPreview()
  }

  // Wraps testComponentPreview in the app theme with its default settings.
  val themedTestComponentPreview: @Composable () -> Unit = {
      AppTheme(content = testComponentPreview)
  }

  /**
   * The LazyItemScope receiver goes unused; the item just hosts ThemeToggleScreen.
   */
  val themeToggleItem: @Composable LazyItemScope.() -> Unit = {
      ThemeToggleScreen()
  }

  /**
   * Each sample in the Column is a material3 Text, and most of them build an AnnotatedString with
   * fromHtml, turning markup into span styles and link annotations.
   */
  val richTextSamplesItem: @Composable LazyItemScope.() -> Unit = {
      Column {
          // The colour is fixed to black, so unlike the next sample it does not follow the theme's
          // surface colours.
          SimpleRichText(
              text = "Hello World, plain text",
              color = Color.Black,
              fontSize = 16.sp,
              fontWeight = FontWeight.Bold
          )
          // The b, i and u tags become bold, italic and underline spans, and onSurface is read
          // from the surrounding MaterialTheme.
          SimpleRichText(
              text = AnnotatedString.fromHtml("This is <b>bold</b>, <i>italic</i>, and <u>underlined</u> text"),
              color = MaterialTheme.colorScheme.onSurface,
              fontSize = 16.sp
          )
          // Only a link style is given and no linkInteractionListener, so a click on this Url
          // annotation uses Compose's default link handling.
          SimpleRichText(
              text = AnnotatedString.fromHtml("Read more at <a href='https://www.news.example'>NewsSite</a>", TextLinkStyles(SpanStyle(color = MaterialTheme.colorScheme.primary))),
              fontSize = 16.sp
          )
          // Unlike the Url sample above, this link has a listener
          // that only logs the link value.
          SimpleRichText(
              text = AnnotatedString.fromHtml("Contact us at <a href='mailto:support@news.example'>support@news.example</a>", TextLinkStyles(SpanStyle(color = Color.Blue)),
                  linkInteractionListener = { url -> KompasApp.log("Link clicked: ${(url as LinkAnnotation.Url).url}") }),
              fontSize = 16.sp
          )
          // A single listener serves both links in this string, so either click logs its own url
          // through the same lambda. A lineHeight of 50.sp spreads the lines well apart.
          SimpleRichText(
              text = AnnotatedString.fromHtml("Heading\n\nBaca <b>artikel</b> lengkap di <a href=\"https://www.news.example\">NewsSite</a><br>\nKunjungi google di <a href=\"https://www.google.com\">Google</a><br>",
                  linkInteractionListener = { KompasApp.log("Click: ${(it as LinkAnnotation.Url).url}") }),
              fontFamily = FontFamily.SansSerif,
              lineHeight = 50.sp
          )
          // SemiBold applies to every heading and the paragraph alike. The lineHeight equals the
          // fontSize at 20.sp, and the h5 line appears twice.
          SimpleRichText(
              text = AnnotatedString.fromHtml("<h1>Heading 1</h1>\n<h2>Heading 2</h2>\n<h3>Heading 3</h3>\n<h4>Heading 4</h4>\n<h5>Heading 5</h5>\n<h5>Heading 5</h5>\n<p>Figma Normal paragraph after heading.</p>"),
              fontSize = 20.sp,
              fontWeight = FontWeight.SemiBold,
              lineHeight = 20.sp
          )
          // Same markup as the sample above, at the regular
          // weight.
          SimpleRichText(
              text = AnnotatedString.fromHtml("<h1>Heading 1</h1>\n<h2>Heading 2</h2>\n<h3>Heading 3</h3>\n<h4>Heading 4</h4>\n<h5>Heading 5</h5>\n<p>Normal paragraph after heading.</p>"),
              fontSize = 20.sp,
              lineHeight = 20.sp
          )
          // Shows how unordered and ordered lists are rendered, with a lineHeight of 17.sp just
          // above the 16.sp font size.
          SimpleRichText(
              text = AnnotatedString.fromHtml("<h2>Heading Example</h2>\n<p>Normal paragraph text under heading.</p>\n\n<h3>Bullet List</h3>\n<ul>\n    <li>First bullet</li>\n    <li>Second bullet</li>\n</ul>\n\n<h3>Numbering List</h3>\n<ol>\n    <li>First item</li>\n    <li>Second item</li>\n    <li>Second item</li>\n    <li>Second item</li>\n    <li>Second item</li>\n</ol>"),
              fontSize = 16.sp,
              lineHeight = 17.sp
          )
      }
  }

  /**
   * repeat(3) emits three identical sub-articles, and all three, the last included, draw a
   * divider.
   */
  val subArticlesContent: @Composable ColumnScope.() -> Unit = {
      repeat(3) {
          // The title is "Testing title. " (15 characters) repeated 10 times, giving 150
          // characters with a trailing space, long enough to test wrapping.
          LiveReportSubArticle(
              modifier = Modifier,
              thumbnailUrl = "https://assets.news.example/images/sample-1280x720.webp",
              title = "Testing title. ".repeat(10),
              showDivider = true
          )
      }
  }

  /**
   * spacedBy(15.dp) puts a 15 dp gap between the header Column and the LiveReportContent below it.
   */
  val briefLiveReportItem: @Composable LazyItemScope.() -> Unit = {
      Column(
          verticalArrangement = Arrangement.spacedBy(15.dp),
      ) {
          // Because padding comes before background, the 16 dp top gap stays outside the painted
          // area. Because clickable comes after both, the pressable region matches the painted
          // one.
          Column(
              modifier = Modifier
                  .padding(top = 16.dp)
                  .background(LocalAppColors.current.background.main)
                  .clickable { },
          ) {
              // The logo and title each take 16 dp of horizontal padding, the same value passed as
              // horizontalPadding to LiveReportContent.
              BriefLogo(modifier = Modifier.padding(horizontal = 16.dp))
              Spacer(modifier = Modifier.height(3.dp))
              textTitleBrief(
                  text = stringResource(R.string.txt_kompas_brief),
                  modifier = Modifier.padding(horizontal = 16.dp)
              )
              Spacer(modifier = Modifier.height(10.dp))
          }

          // Each title is "Sub title N. " (13 characters) repeated 20 times, giving 260
          // characters. Only the first entry has withDivider set.
          val list = listOf(
              ListItemData(
                  url = "www.test1.com",
                  title = "Sub title 1. ".repeat(20),
                  time = "1 menit lalu",
                  readTime = "1 menit lalu",
                  withDivider = true
              ),
              ListItemData(
                  url = "www.test2.com",
                  title = "Sub title 2. ".repeat(20),
                  time = "2 menit lalu",
                  readTime = "1 menit lalu",
                  withDivider = false
              ),
              ListItemData(
                  url = "www.test3.com",
                  title = "Sub title 3. ".repeat(20),
                  time = "3 menit lalu",
                  readTime = "1 menit lalu",
                  withDivider = false
              ),
              ListItemData(
                  url = "www.test4.com",
                  title = "Sub title 4. ".repeat(20),
                  time = "4 menit lalu",
                  readTime = "1 menit lalu",
                  withDivider = false
              )
          )

          // Four items are passed with a limitItem of 2, so the sample holds more entries than the
          // limit. subArticlesContent fills the content slot, which is why it takes a ColumnScope
          // receiver.
          LiveReportContent(
              imageUrl = "https://assets.news.example/images/sample-1280x720.webp",
              title = "Title. ".repeat(20),
              moreButtonText = "Lihat laporan lainnya",
              items = list,
              limitItem = 2,
              horizontalPadding = 16.dp,
              onShareClick = { KompasApp.debugLog("Share clicked: ${it.url}") },
              onUrlClick = { KompasApp.debugLog("Url clicked: ${it.url}") },
              content = subArticlesContent
          )
      }
  }

  /**
   * The Row and the TextCreator both fill the width, so the creator text can use the full item
   * width.
   */
  val creatorItem: @Composable LazyItemScope.() -> Unit = {
      Row(
          modifier = Modifier.fillMaxWidth(),
      ) {
          TextCreator(
              "Ronaldo Cristiano",
              modifier = Modifier.fillMaxWidth()
          )
      }
  }

  /**
   * The two texts sit side by side with a 24 dp gap and log at debug and info level respectively.
   */
  val seeMoreItem: @Composable LazyItemScope.() -> Unit = {
      Row(
          modifier = Modifier.fillMaxWidth(),
      ) {
          // clickable comes before padding, so the 10 dp vertical padding lies inside the
          // clickable area.
          baseAppText(
              text = "Lihat Selengkapnya",
              style = LocalAppTypography.current.bodyLarge.copy(textDecoration = TextDecoration.Underline),
              modifier = Modifier
                  .clickable { Logger.debug("tescompose- Button has been clicked!") }
                  .padding(vertical = 10.dp),
              color = LocalAppColors.current.content.accent,
          )
          Spacer(modifier = Modifier.width(24.dp))
          // With no padding, the clickable area of this smaller text is just its own bounds.
          baseAppText(
              text = "Lihat Selengkapnya",
              style = LocalAppTypography.current.bodySmall,
              modifier = Modifier
                  .clickable { Logger.info("tescompose- Button 2 has clicked!") },
              color = LocalAppColors.current.content.accent,
          )
      }
  }

  /**
   * Emits a centred heading row followed by a row of two 26 dp icons.
   */
  val iconSectionItem: @Composable LazyItemScope.() -> Unit = {
      Row(
          modifier = Modifier.fillMaxWidth(),
          verticalAlignment = Alignment.CenterVertically,
      ) {
          // Centring only works because the text itself fills the Row's width.
          textHeadlineLarge(
              text = "Icon Section",
              modifier = Modifier.fillMaxWidth(),
              textAlign = TextAlign.Center,
          )
      }

      Row(
          modifier = Modifier.fillMaxWidth(),
      ) {
        // No colour filter is passed here, unlike the chevron next to it.
        SwipeRightIcon(
          modifier = Modifier.size(26.dp),
        )

        // The 24 dp gap matches the one between the two texts in seeMoreItem.
        Spacer(modifier = Modifier.width(24.dp))

        // The tint comes from LocalAppColors content.icon, so the chevron follows the current app
        // colour scheme.
        ChevronRightIcon(
          modifier = Modifier.size(26.dp),
          colorFilter = ColorFilter.tint(LocalAppColors.current.content.icon)
        )
      }
  }

  /**
   * Same preview as testComponentPreview, without the theme wrapper that
   * themedTestComponentPreview adds.
   */
  val unthemedTestComponentPreview: @Composable () -> Unit = {
      TestComponentPreview()
  }
}
