package base

import androidx.appcompat.app.AppCompatActivity

/**
 * Root of the screens whose Hilt-style base keeps its own component manager and injects no fields
 * (membership details, the post-login blocker): an AppCompatActivity, as their Compose content
 * expects.
 */
abstract class ComponentBaseActivity : AppCompatActivity()
