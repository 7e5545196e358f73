/*
 * Displays tasks as task_item rows, each showing a task's title and category. The inflater is
 * built once from the constructor's context, and onCreateViewHolder uses it to create rows whose
 * two text views the holder finds at creation. onBindViewHolder fills those views and installs a
 * click listener that carries the bound task to the details screen. That screen is started through
 * the adapter's stored context rather than the clicked view's.
 */
package com.alleno.security.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alleno.security.R
import com.alleno.security.models.Task
import com.alleno.security.newActivites.TaskDetailsActivity

/**
 * Lists tasks by title and category; tapping a task opens TaskDetailsActivity for it.
 */
class TaskCarouselAdapter(mCtx: Context, taskList: List<Task>) : RecyclerView.Adapter<TaskCarouselAdapter.TaskViewHolder>(){

    private val tasks : List<Task>
    private val context: Context
    private val inflater : LayoutInflater

    //getting the context and task list with constructor
    init {
        this.context = mCtx
        this.tasks = taskList
        inflater = LayoutInflater.from(mCtx)
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        // The click lambda below captures this task object, so it keeps sending this task until
        // the holder is bound again, even if the list later holds another item at this position.
        var current_task = tasks[position]
        holder.nameView.text = current_task.title
        holder.typeView.text = current_task.category

        // The listener is replaced on each bind, so a click opens the task this holder was last
        // bound to.
        holder.itemView.setOnClickListener(){
            val intent = Intent(this.context,TaskDetailsActivity::class.java)
            // Any failure while packing the task or starting the activity is swallowed, and the
            // click then does nothing.
            try{
                // The whole task travels under the key "task".
                intent.putExtra("task", current_task)
                context.startActivity(intent)
            }catch(e:Exception){

            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        val view = inflater.inflate(R.layout.task_item, parent, false)
        return TaskViewHolder(view,viewType)
    }

    override fun getItemCount(): Int {
        return tasks.size
    }

    /**
     * As an inner class, each holder keeps a reference to its adapter.
     */
    inner class TaskViewHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView){

        val nameView : TextView = itemView.findViewById(R.id.task_name)
        val typeView : TextView = itemView.findViewById(R.id.task_type)
    }
}
