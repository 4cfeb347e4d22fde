package matrimony.ui.callbacks

/**
 * The three lambdas form a chain: bottomContent themes topBarContent, which holds scaffoldContent.
 */
object ProfileComposables {

    val scaffoldContent: i0.b_2 = i0.b_2(
        1423809828,
        ScaffoldContentLambda,
        false
    )

    val topBarContent: i0.b_2 = i0.b_2(
        1478015315,
        AppBarContentLambda,
        false
    )

    val bottomContent: i0.b_2 = i0.b_2(
        327785192,
        BottomContentLambda,
        false
    )
}
