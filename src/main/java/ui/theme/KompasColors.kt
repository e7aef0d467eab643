/*
 * Gathers an app's color scheme into one immutable value. It holds named palette families, single
 * named colors, and role-based groups for text, borders, toolbars, buttons, icons, containers,
 * shimmer and chip bars. Each grouped field defaults to its own class's no-argument constructor,
 * so a scheme built with no arguments carries whatever defaults those classes define. Single color
 * fields default to Compose's Color.Unspecified, the sentinel for "no color", so a scheme that
 * leaves one unset yields that sentinel rather than a visible color. As a data class, variants can
 * be made with copy, which replaces only the named fields and keeps the other references as they
 * are.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Every parameter has a default, so callers can pass any subset by name. Positional calls depend
 * on this declaration order, so inserting a field in the middle shifts every later argument.
 * Generated equals and hashCode compare all properties field by field, using each group's own
 * equals.
 */
data class KompasColors(
    val foam: FoamColors = FoamColors(),
    val bahamaBlue: BahamaBlueColors = BahamaBlueColors(),
    val blueRoyal: BlueRoyalColors = BlueRoyalColors(),
    val regalBlue: RegalBlueColors = RegalBlueColors(),
    val endeavour: EndeavourColors = EndeavourColors(),
    val lochmara: LochmaraColors = LochmaraColors(),
    val cerulean: CeruleanColors = CeruleanColors(),
    val azureRadiance: AzureRadianceColors = AzureRadianceColors(),
    val danube: DanubeColors = DanubeColors(),
    val polar: PolarColors = PolarColors(),
    val vidaLoca: VidaLocaColors = VidaLocaColors(),
    val lima: LimaColors = LimaColors(),
    val teaGreen: TeaGreenColors = TeaGreenColors(),
    val sidecar: SidecarColors = SidecarColors(),
    val gallery: GalleryColors = GalleryColors(),
    val wildSand: WildSandColors = WildSandColors(),
    val mercury: MercuryColors = MercuryColors(),
    val porcelain: PorcelainColors = PorcelainColors(),
    val doveGray: DoveGrayColors = DoveGrayColors(),
    val athensGray: AthensGrayColors = AthensGrayColors(),
    val mineShaft: MineShaftColors = MineShaftColors(),
    val alabaster: AlabasterColors = AlabasterColors(),
    val white: WhiteColors = WhiteColors(),
    val alizarinCrimson: AlizarinCrimsonColors = AlizarinCrimsonColors(),
    val alto: AltoColors = AltoColors(),

    val dustyGray: DustyGrayColors = DustyGrayColors(),
    val iron: IronColors = IronColors(),
    val black: BlackColors = BlackColors(),

    val sunglow: SunglowColors = SunglowColors(),
    val lightningYellow: LightningYellowColors = LightningYellowColors(),
    val salomie: SalomieColors = SalomieColors(),
    val saffron: SaffronColors = SaffronColors(),
    val yellowBlockquote: YellowBlockquoteColors = YellowBlockquoteColors(),

    val pictonBlue: PictonBlueColors = PictonBlueColors(),
    val blizzardBlue: BlizzardBlueColors = BlizzardBlueColors(),
    val denim: DenimColors = DenimColors(),

    val orient: OrientColors = OrientColors(),
    val supernova: SupernovaColors = SupernovaColors(),

    val silver: SilverColors = SilverColors(),
    val solitude: SolitudeColors = SolitudeColors(),
    val calgar: Color = Color.Unspecified,
    val tarawera: Color = Color.Unspecified,
    val cornflower: Color = Color.Unspecified,
    val mintTulip: Color = Color.Unspecified,
    val halfBaked: Color = Color.Unspecified,
    val codGray: Color = Color.Unspecified,
    val citrineWhite: Color = Color.Unspecified,
    val monza: Color = Color.Unspecified,
    val oldLace: Color = Color.Unspecified,
    val alumunium: Color = Color.Unspecified,
    val quillGray: Color = Color.Unspecified,
    val tulipTree: Color = Color.Unspecified,
    val buttercup: Color = Color.Unspecified,
    val sandyBeach: Color = Color.Unspecified,
    val blackHaze: Color = Color.Unspecified,
    val tropicalBlue: Color = Color.Unspecified,
    val blue: Color = Color.Unspecified,
    val silverChalice: Color = Color.Unspecified,
    val silverSand: Color = Color.Unspecified,
    val carnation: Color = Color.Unspecified,
    val blue60: Color = Color.Unspecified,
    val others: OtherSemanticColors = OtherSemanticColors(),
    val text: TextColors = TextColors(),
    val border: BorderColors = BorderColors(),
    val toolbar: ToolbarColors = ToolbarColors(),
    val button: ButtonColors = ButtonColors(),
    val icon: IconColors = IconColors(),
    val container: ContainerColors = ContainerColors(),
    val shimmer: ShimmerColors = ShimmerColors(),
    val chipBar: ChipBarColors = ChipBarColors()
)
